#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml), after the AARs are copied to target/aar and
# target/test-aar: unpacks them, puts their classes on the class path, makes R with Debian's aapt and tells
# Robolectric where the compiled resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
rm -rf "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

for aar in "$t"/aar/*.aar "$t"/test-aar/*.aar; do unzip -qo "$aar" -d "${aar%.aar}"; done
for jar in "$t"/aar/*/classes.jar; do unzip -qo "$jar" -d "$t/classes"; done
for jar in "$t"/test-aar/*/classes.jar; do unzip -qo "$jar" -d "$t/test-classes"; done

res=(-S "$top/src/main/res")
packages=()
for aar in "$t"/aar/*/; do
    if [ -n "$(ls -A "$aar/res" 2>/dev/null)" ]; then
        res+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done

# aapt writes R.java for each package (and a Manifest.java beside the app's own, which is dropped).
aapt package -f -m --auto-add-overlay \
    -M "$top/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
find "$t/generated-sources/r" -name '*.java' ! -name R.java -delete

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=dcni.candidobugarin.com
PROPS
