#!/usr/bin/env bash
# Run in generate-sources (exec-maven-plugin). Compiles src/main/res + the res/ of every AAR
# unpacked in target/aar/ with Debian's aapt (aapt1) into
#   target/resources.apk                 (resources.arsc + compiled XML, for Robolectric)
#   target/generated-sources/r/**/R.java (the app's R, plus one R per AAR package)
# usage: aapt-res.sh BASEDIR BUILDDIR ANDROID_JAR APP_PACKAGE
set -euo pipefail
base=$1 out=$2 fw=$3 app=$4
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
res=(-S "$base/src/main/res")              # first -S wins: the app overrides the libraries
pkgs=()
for d in "$out"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  # an AAR whose R.txt is not empty has code that reads its own R class (package from its manifest)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$app" ]; then pkgs+=("$p"); fi
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version 21 --target-sdk-version 34 \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" ${assets[@]+"${assets[@]}"} \
  -J "$gen" -F "$out/resources.apk"
# One R per library package. aapt's --extra-packages would copy the whole app R (~2.5 MB) into
# each; instead each library R.<type> extends the app's R.<type>, so a library's
# getstatic androidx/appcompat/R$attr.foo resolves to the inherited app field at run time.
appr=$gen/${app//.//}/R.java
sed -i 's/public static final class /public static class /' "$appr"
kinds=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$appr")
# the bundled ads library's own R packages, which its files import
pkgs+=(com.naver.gfpsdk com.naver.gfpsdk.mediation.nda com.naver.ads.webview ads.rendering rendering videoad)
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  mkdir -p "$gen/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "    public static final class $k extends $app.R.$k {}"; done
    echo "}"; } > "$gen/${p//.//}/R.java"
done
echo "aapt: R for $app and ${#pkgs[@]} library packages; $out/resources.apk"
