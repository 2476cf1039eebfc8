# Runs the tests (bash run.sh), or starts the app and taps the given balls (bash run.sh start 0 1 ...),
# with the picture host stand-in stubs/PictureHost.java serving assets.bralerex.com on 127.0.0.1:443.
set -e
cd "$(dirname "$0")"
mkdir -p target
rm -f target/host.p12
keytool -genkeypair -keyalg RSA -alias host -dname CN=assets.bralerex.com -ext san=dns:assets.bralerex.com \
    -validity 7 -keystore target/host.p12 -storepass changeit 2>/dev/null
echo "127.0.0.1 assets.bralerex.com" > target/hosts
java stubs/PictureHost.java target/host.p12 changeit &
trap "kill $!" EXIT
until (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; do kill -0 $!; sleep 0.5; done
if [ "$1" = start ]; then
    shift
    mvn -q test -Dtest=Start -Dtaps="$*"
else
    mvn test
fi
