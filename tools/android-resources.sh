#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# $BUILD/aar, puts their classes on the class path, and lets Debian's aapt make R.java and the
# resource APK (resources.apk) that Robolectric loads.
set -euo pipefail
BUILD=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi

mkdir -p "$BUILD/classes" "$BUILD/generated-sources/r" "$BUILD/aar-unpacked"
res_args=()
packages=()
for aar in "$BUILD"/aar/*.aar; do
    dir="$BUILD/aar-unpacked/$(basename "$aar" .aar)"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$BUILD/classes"
        if [ -d "$dir/res" ]; then
            # aapt v1 reads none of these newer forms: <id name=..>, a format on an android: attr
            # inside declare-styleable, and @id/ before its @+id/.
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/(<attr) format="[^"]*" (name="android:)/\1 \2/g' \
                -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
            find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
        fi
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK" -J "$BUILD/generated-sources/r" -F "$BUILD/resources.apk" \
    ${extra:+--extra-packages "$extra"}
