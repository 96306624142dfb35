#!/usr/bin/env bash
# Android build steps Maven has no plugin for here: unpacks each AAR that copy-dependencies put in
# target/aars (classes into target/classes, res/ kept for aapt), then runs Debian's aapt over the
# app's and the AARs' resources. It writes R for the app and every AAR package, the resource APK
# (with the assets) and the config Robolectric reads from the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP=com.lanlevio.parties.banner.pti.pmln.ppp
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=()
pkgs=()
for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$T/classes"
    fi
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --custom-package "$APP" --extra-packages "$extra" \
    -J "$T/generated-sources/r" \
    -F "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=$APP
PROPS
