// GetDataByPage's table users, family cf, created when missing; exits 1 if HBase can't be reached.
import org.apache.hadoop.hbase.*;
import org.apache.hadoop.hbase.client.*;
int status = 1;
try (Connection conn = ConnectionFactory.createConnection(HBaseConfiguration.create()); Admin admin = conn.getAdmin()) {
	TableName tn = TableName.valueOf("users");
	if (!admin.tableExists(tn)) {
		admin.createTable(TableDescriptorBuilder.newBuilder(tn).setColumnFamily(ColumnFamilyDescriptorBuilder.of("cf")).build());
	}
	status = 0;
}
/exit status
