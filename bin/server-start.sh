#!/bin/bash
# Starts the platform server: OpenEJB with every session bean of ejb (META-INF/ejb-jar.xml) and the
# SDK's services (sdk/src/main/resources/META-INF/ejb-jar.xml), the
# platform data source on the MariaDB of bin/db-start.sh (start that first) and the JMS topics, open to
# remote clients on ejbd://127.0.0.1:4201. It runs in the foreground until stopped (Ctrl-C).
#
# Settings (environment variables, local defaults):
#   GRANITE_DB_HOST, GRANITE_DB_PORT, GRANITE_DB_NAME, GRANITE_DB_USER, GRANITE_DB_PASSWORD
#                         the platform database, as for bin/db-start.sh (127.0.0.1, 3306, platform...)
#   GRANITE_SERVER_HOST   address the server listens on for remote clients   (127.0.0.1)
#   GRANITE_SERVER_PORT   its ejbd port                                     (4201)
#   GRANITE_JMS_HOST, GRANITE_JMS_PORT
#                         tcp address of its JMS broker, for remote clients   (127.0.0.1, 61616)
#   GRANITE_SERVER_CLASSPATH
#                         an application's classes (plugins, notification receivers, object
#                         services, its Spring context): entries appended to the server's classpath
# Arguments -Dname=value override the lines of ejb/src/main/resources/platform-server.properties.
#
# usage: bin/server-start.sh [-Dname=value ...]
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
cd "$ROOT"

# build the server module and the SDK and what they need, and list their runtime classpaths
mvn -q -pl ejb,sdk -am package -DskipTests dependency:build-classpath \
    -Dmdep.outputFile=target/runtime-classpath.txt -DincludeScope=runtime

exec java "$@" -cp "ejb/target/classes:$(cat ejb/target/runtime-classpath.txt):sdk/target/classes:$(cat sdk/target/runtime-classpath.txt)${GRANITE_SERVER_CLASSPATH:+:$GRANITE_SERVER_CLASSPATH}" \
    com.galdarex.granite.platform.ejb.server.PlatformServer
