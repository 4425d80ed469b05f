#!/bin/bash
# Run by exec-maven-plugin (generate-sources) after dependency:copy-dependencies put every AAR in
# target/aar/<scope>/. Unpacks each AAR's classes onto the class path, merges src/main/res with the
# libraries' res/ and packs src/main/assets with aapt into target/app.ap_, writes R.java for the app
# and every library that has resources, and points Robolectric at the result.
set -euo pipefail; shopt -s nullglob
T=$PWD/target
rm -rf "$T/aar/x" "$T/r"; mkdir -p "$T/r" "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools"
res=(-S src/main/res); pkgs=()
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")"); d=$T/aar/x/$(basename "$aar" .aar)
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$out"; done
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] || continue
  sed -i 's/<id name=/<item type="id" name=/' "$d"/res/values*/*.xml  # aapt2-only shorthand
  res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/r" -F "$T/app.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
P
