#!/usr/bin/env bash
# Android resource step of the Maven build (no Android SDK): unpacks the AARs that
# maven-dependency-plugin copied, lets Debian's aapt 1 make it.miteto.R and the
# resource package from src/main/res plus the libraries' res, gives every library
# package an R that reaches the app's ids, puts the AAR classes on the class path
# and writes Robolectric's test_config.properties.
set -euo pipefail
base="$1"; target="$2"; framework="$3"
work="$target/aar"; gen="$target/generated-sources/r"
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes"

unpack() { # aar-folder, classes-folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar); dir="$work/$name"
        mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] || continue
            unzip -qqo "$jar" -d "$2" -x 'META-INF/*' 'module-info.class' '*/R.class' '*/R$*.class'
        done
    done
}
unpack "$target/aars" "$target/classes"
res_dirs=("$work"/*/)
unpack "$target/test-aars" "$target/test-classes"

# Rewrite the libraries' res into what aapt 1 (API 29) takes.
res_args=()
for dir in "${res_dirs[@]}"; do
    res="$dir/res"; [ -d "$res" ] || continue
    rm -rf "$res"/*-v3[0-9]*
    find "$res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[^>]*></id>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
    find "$res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    res_args+=(-S "$res")
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$framework" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    "${assets[@]}" -J "$gen" -F "$target/resources.ap_"

# The app's R keeps constant fields; its nested classes become extendable.
r="$gen/it/miteto/R.java"
sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/' "$r"
nested=$(grep -oE 'public static class [a-z_]+' "$r" | awk '{print $4}')
for manifest in "$work"/*/AndroidManifest.xml; do
    pkg=$(grep -oE 'package="[^"]+"' "$manifest" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "it.miteto" ] || continue
    out="$gen/${pkg//.//}"; mkdir -p "$out"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for n in $nested; do echo "    public static final class $n extends it.miteto.R.$n {}"; done
        echo "}"
    } > "$out/R.java"
done

mkdir -p "$target/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=it.miteto\n' \
    "$base/src/main/AndroidManifest.xml" "$target/resources.ap_" \
    > "$target/test-classes/com/android/tools/test_config.properties"
