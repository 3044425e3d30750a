#!/bin/bash
# Starts or stops the local RocketMQ 3.2.6 name server (9876) and broker (10911) for runs and tests.
# Usage, from the project root: stubs/rocketmq/mq.sh start|stop
cd "$(dirname "$0")/../.." || exit 1
HERE=stubs/rocketmq
RUN=target/rocketmq
OPENS="--add-opens java.base/java.nio=ALL-UNNAMED --add-opens java.base/jdk.internal.ref=ALL-UNNAMED --add-opens java.base/java.lang=ALL-UNNAMED"
wait_port() {
    for i in $(seq 1 60); do
        (echo > /dev/tcp/127.0.0.1/$1) 2>/dev/null && return 0
        sleep 1
    done
    echo "port $1 did not open" >&2; return 1
}
case "$1" in
start)
    mkdir -p $RUN
    [ -f $HERE/target/classpath.txt ] || mvn -B -q -f $HERE/pom.xml generate-resources || exit 1
    CP=$(cat $HERE/target/classpath.txt)
    JOPTS="-Xms256m -Xmx256m $OPENS -Drocketmq.home.dir=$HERE -Duser.home=$(pwd)/$RUN"
    nohup java $JOPTS -cp "$CP" com.alibaba.rocketmq.namesrv.NamesrvStartup > $RUN/namesrv.out 2>&1 &
    echo $! > $RUN/namesrv.pid
    wait_port 9876 || exit 1
    NAMESRV_ADDR=localhost:9876 nohup java $JOPTS -cp "$CP" com.alibaba.rocketmq.broker.BrokerStartup -c $HERE/conf/broker.properties > $RUN/broker.out 2>&1 &
    echo $! > $RUN/broker.pid
    wait_port 10911 || exit 1
    echo "rocketmq started"
    ;;
stop)
    for p in broker namesrv; do
        [ -f $RUN/$p.pid ] || continue
        PID=$(cat $RUN/$p.pid)
        kill $PID 2>/dev/null
        # the broker takes some seconds to flush and exit; wait so that a new start finds the store free
        for i in $(seq 1 60); do kill -0 $PID 2>/dev/null || break; sleep 1; done
        rm -f $RUN/$p.pid
    done
    echo "rocketmq stopped"
    ;;
*)
    echo "usage: $0 start|stop"; exit 1
    ;;
esac
