#!/usr/bin/env bash
# Android build step that Maven has no plug-in for here: unpacks the AARs that Maven copied (their
# classes go onto the class path, their res/ to aapt), runs Debian's aapt (v1) to make R with final
# ids for the app and for each library package that has resources, packages the resources for
# Robolectric and writes its com/android/tools/test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aars/unpacked
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$unpacked"

# unpack AAR $1 and its classes into folder $2; prints the unpacked folder
unpack() {
    local dir=$unpacked/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
        # aapt v1 knows no <id name=".."/> shorthand
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qo "$jar" -d "$2" -x 'META-INF/*' > /dev/null 2>&1 || [ $? -eq 11 ]
        fi
    done
    echo "$dir"
}

res_args=(-S "$base/src/main/res")
packages=com.lxj.xpopup
for aar in "$target"/aars/main/*.aar; do
    dir=$(unpack "$aar" "$target/classes")
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        # the old support libraries' attrs clash with AndroidX's: their R comes from AndroidX's res
        case "$(basename "$dir")" in
            com.android.support.appcompat-v7-*|com.android.support.recyclerview-v7-*) res_args+=(-S "$dir/res") ;;
            com.android.support.*) ;;
            *) res_args+=(-S "$dir/res") ;;
        esac
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        case ":$packages:" in *":$package:"*) ;; *) packages=$packages:$package ;; esac
    fi
done
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes" > /dev/null
done

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -I "$framework" -M "$base/src/main/AndroidManifest.xml" \
    "${res_args[@]}" "${asset_args[@]}" -J "$target/generated-sources/r" -F "$target/app.ap_" \
    --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.tzhysd.app
PROPS
