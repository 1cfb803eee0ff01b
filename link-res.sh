#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path, links the
# app's and their resources with Debian's aapt, and tells Robolectric where the result lies.
set -e
cd "$(dirname "$0")/target"
mkdir -p aars classes test-classes generated-sources/r test-classes/com/android/tools
res=() pkgs=()
for aar in aar/*/*.aar; do
  dir=aars/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [[ $aar == aar/test/* ]] && out=test-classes || out=classes
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $out
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.galtator.live.privat.video
END
