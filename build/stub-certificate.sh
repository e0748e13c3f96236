#!/usr/bin/env bash
# Makes the certificate of the subscription-server stand-in (stubs/gateway) for localhost, and a
# trust store holding it, which the test JVM alone trusts (see surefire's argLine).
set -euo pipefail
cd "$(dirname "$0")/../target"
[ -f stub-truststore.jks ] && exit 0
rm -f stub-server.jks stub-server.crt
keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext SAN=dns:localhost,ip:127.0.0.1 -keystore stub-server.jks -storetype JKS -storepass changeit -keypass changeit
keytool -exportcert -alias localhost -keystore stub-server.jks -storepass changeit -file stub-server.crt
keytool -importcert -noprompt -alias localhost -file stub-server.crt -keystore stub-truststore.jks -storetype JKS -storepass changeit
