#!/bin/bash
# Makes R for the app and for each library package, and the resource file Robolectric loads
# (target/resources.ap_), with Debian's aapt from src/main/res and the res folders that
# libs/unpack.sh listed; then tells Robolectric where they are (test_config.properties).
set -e
cd "$(dirname "$0")"
res=() packages=()
while read -r dir package; do
    res+=(-S "../$dir")
    packages+=("$package")
done < ../libs/target/res-dirs
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.meldatro.apps.passwordgenerator
END
