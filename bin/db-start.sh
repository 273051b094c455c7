#!/bin/bash
# Starts MariaDB as the platform database (the stand-in for the Oracle database the DAOs are
# written for) on this machine, in Oracle SQL mode with case-insensitive table names.
#
# First run: initialises a data folder (default .db/ at the repository root, kept out of git),
# starts mariadbd in the background, creates the platform database and user and loads
# platform/src/main/resources/sql/schema.sql and seed.sql. Later runs: start the server if
# it is not running and leave existing data alone, so running it twice is harmless.
#
# Settings (environment variables, local defaults):
#   GRANITE_DB_HOST      address to listen on and connect to   (127.0.0.1)
#   GRANITE_DB_PORT      TCP port                              (3306)
#   GRANITE_DB_NAME      database (schema) name                (platform)
#   GRANITE_DB_USER      platform user                         (platform)
#   GRANITE_DB_PASSWORD  platform user's password              (platform)
#   GRANITE_DB_DIR       folder for data, socket, pid and log  (<repo>/.db)
#
# usage: bin/db-start.sh          start (and set up if needed)
#        bin/db-start.sh stop     stop the server started from GRANITE_DB_DIR
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
DB_HOST="${GRANITE_DB_HOST:-127.0.0.1}"
DB_PORT="${GRANITE_DB_PORT:-3306}"
DB_NAME="${GRANITE_DB_NAME:-platform}"
DB_USER="${GRANITE_DB_USER:-platform}"
DB_PASSWORD="${GRANITE_DB_PASSWORD:-platform}"
DB_DIR="${GRANITE_DB_DIR:-$ROOT/.db}"
SQL_DIR="$ROOT/platform/src/main/resources/sql"

DATA_DIR="$DB_DIR/data"
PID_FILE="$DB_DIR/mariadb.pid"
LOG_FILE="$DB_DIR/mariadb.log"
SOCKET="$DB_DIR/mariadb.sock"
# A unix socket path may not be longer than about 107 bytes.
if [ ${#SOCKET} -gt 100 ]; then
    SOCKET="/tmp/granite-mariadb-$DB_PORT.sock"
fi

for tool in mariadbd mariadb mariadb-install-db mariadb-admin; do
    if ! command -v "$tool" >/dev/null 2>&1 && [ ! -x "/usr/sbin/$tool" ]; then
        echo "db-start: $tool not found; install it with: apt-get install -y mariadb-server" >&2
        exit 1
    fi
done
PATH="$PATH:/usr/sbin"

# mariadbd refuses to run as root unless told so (CI runs as root).
RUN_AS=()
if [ "$(id -u)" = "0" ]; then
    RUN_AS=(--user=root)
fi

admin() { mariadb --no-defaults --protocol=socket --socket="$SOCKET" -uroot "$@"; }
as_user() { mariadb --no-defaults --protocol=tcp -h "$DB_HOST" -P "$DB_PORT" -u "$DB_USER" -p"$DB_PASSWORD" "$@"; }
is_up() { mariadb-admin --no-defaults --protocol=socket --socket="$SOCKET" -uroot ping >/dev/null 2>&1; }

if [ "${1:-}" = "stop" ]; then
    if is_up; then
        mariadb-admin --no-defaults --protocol=socket --socket="$SOCKET" -uroot shutdown
        echo "db-start: MariaDB stopped"
    else
        echo "db-start: MariaDB is not running from $DB_DIR"
    fi
    exit 0
fi

mkdir -p "$DB_DIR"

# 1. data folder
if [ ! -d "$DATA_DIR/mysql" ]; then
    echo "db-start: initialising $DATA_DIR"
    mariadb-install-db --no-defaults --datadir="$DATA_DIR" "${RUN_AS[@]}" \
        --auth-root-authentication-method=normal --skip-test-db --skip-name-resolve \
        --lower-case-table-names=1 > "$DB_DIR/install.log" 2>&1 \
        || { cat "$DB_DIR/install.log" >&2; exit 1; }
fi

# 2. server
if ! is_up; then
    if (exec 3<>"/dev/tcp/$DB_HOST/$DB_PORT") 2>/dev/null; then
        echo "db-start: $DB_HOST:$DB_PORT is taken by another server (e.g. the system's mariadb" \
             "service: stop it, or set GRANITE_DB_PORT)" >&2
        exit 1
    fi
    echo "db-start: starting mariadbd on $DB_HOST:$DB_PORT"
    nohup mariadbd --no-defaults --datadir="$DATA_DIR" "${RUN_AS[@]}" \
        --bind-address="$DB_HOST" --port="$DB_PORT" --socket="$SOCKET" \
        --pid-file="$PID_FILE" --log-error="$LOG_FILE" --skip-name-resolve \
        --sql-mode=ORACLE --lower-case-table-names=1 \
        --character-set-server=utf8mb4 --collation-server=utf8mb4_bin \
        > /dev/null 2>&1 < /dev/null &
    for _ in $(seq 1 60); do
        is_up && break
        sleep 1
    done
    if ! is_up; then
        echo "db-start: MariaDB did not come up; see $LOG_FILE" >&2
        tail -20 "$LOG_FILE" >&2 || true
        exit 1
    fi
fi

# 3. database and user
admin <<EOF
CREATE DATABASE IF NOT EXISTS \`$DB_NAME\` CHARACTER SET utf8mb4 COLLATE utf8mb4_bin;
CREATE USER IF NOT EXISTS '$DB_USER'@'%' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'%';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
FLUSH PRIVILEGES;
EOF

# 4. schema and seed, once
if [ -z "$(admin -N -e "select 1 from information_schema.tables where table_schema = '$DB_NAME' and table_name = 'configuration'")" ]; then
    echo "db-start: loading schema and seed into $DB_NAME"
    if ! { as_user "$DB_NAME" < "$SQL_DIR/schema.sql" && as_user "$DB_NAME" < "$SQL_DIR/seed.sql"; } > /dev/null; then
        # start over on the next run rather than leave a half-loaded schema behind
        admin -e "DROP DATABASE \`$DB_NAME\`; CREATE DATABASE \`$DB_NAME\` CHARACTER SET utf8mb4 COLLATE utf8mb4_bin;"
        echo "db-start: loading the schema or seed failed" >&2
        exit 1
    fi
fi

echo "db-start: MariaDB ready: jdbc:mariadb://$DB_HOST:$DB_PORT/$DB_NAME (user $DB_USER)"
