# Unpacks the support library AARs, their classes into target/classes, and has Debian's aapt build
# R for the app and each library package, and the resource apk that Robolectric reads.
set -e
cd target
rm -rf aar
mkdir -p aar classes generated-sources/r
res=""
packages=""
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
    if [ -d "$d/res" ]; then
        res="$res -S $d/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -J generated-sources/r -F app.apk --extra-packages "${packages#:}"
