#!/bin/bash
# Unzips the AARs that copy-dependencies put in target/aars: their classes into target/classes
# (test-only ones into target/test-aar-classes), and their res folders, rewritten where Debian's
# aapt (v1) rejects them, listed with their packages in target/res-dirs for the app's aapt.sh.
set -e
cd "$(dirname "$0")/target"
rm -rf aar res-dirs && mkdir -p aar
for file in aars/*.aar; do
    dir=aar/$(basename "$file" .aar)
    unzip -qo "$file" -d "$dir"
    case $dir in */monitor-*|*/espresso-*) classes=test-aar-classes ;; *) classes=classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $classes
    done
    if [ -d "$dir/res" ] && [ $classes = classes ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
        echo "libs/target/$dir/res $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")" >> res-dirs
    fi
done
