#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): unpacks the AARs that copy-dependencies put in $1,
# puts their classes on the class path ($2/classes), rewrites three forms in their res that
# Debian's aapt 1 rejects, and compiles the app's and the libraries' res into $2/resources.ap_ with
# an R class for each library package. The app's R and androidx.fragment's R are committed.
set -euo pipefail
aars=$1 target=$2
gen=$target/generated-sources/aapt
mkdir -p "$target/classes" "$gen"
res=(-S src/main/res)
pkgs=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.fragment ]; then
        pkgs+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]:1}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
    --custom-package "${pkgs[0]}" --extra-packages "$extra" -F "$target/resources.ap_"
