#!/usr/bin/env bash
# Standalone HBase (ZooKeeper on localhost:2181, data in target/hbase).
# start: waits until it serves, creates the table; stop: waits until it exits; test: start, mvn test, stop.
set -e
cd "$(dirname "$0")"
dir=$PWD/target/hbase
cp=target/hbase-classpath.txt
opts="-D hbase.rootdir=file://$dir/data -D hbase.zookeeper.property.dataDir=$dir/zookeeper -D hbase.unsafe.stream.capability.enforce=false -D hbase.master.info.port=-1 -D hbase.regionserver.info.port=-1"
log=-Dlogback.configurationFile=src/main/resources/logback.xml
[ "$cp" -nt pom.xml ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=$cp
case "$1" in
start)
	mkdir -p "$dir"
	nohup java $log -cp "$(cat $cp)" org.apache.hadoop.hbase.master.HMaster $opts start > "$dir/hbase.log" 2>&1 &
	echo $! > "$dir/pid"
	for i in $(seq 20); do
		kill -0 $! || { tail -20 "$dir/hbase.log"; exit 1; }
		jshell -R$log --class-path "$(cat $cp)" src/main/hbase/users.jsh && exit 0
		sleep 3
	done
	exit 1;;
stop)
	java $log -cp "$(cat $cp)" org.apache.hadoop.hbase.master.HMaster $opts stop --shutDownCluster
	while kill -0 "$(cat "$dir/pid")" 2>/dev/null; do sleep 1; done;;
test)
	./hbase.sh start
	trap './hbase.sh stop' EXIT
	mvn -B test;;
esac
