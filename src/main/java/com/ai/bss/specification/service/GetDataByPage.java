/*
 * Pages through an HBase table by row key. The static block connects through a local ZooKeeper
 * quorum and opens the "users" table, and every method shares that one table handle. getPageData
 * asks getStartRowKey for the first key of the requested page, then has getData open a scanner of
 * at most pageSize rows from that key. getStartRowKey walks the earlier pages by scanning
 * pageSize+1 rows at a time and taking the last row read as the next start. getDataCount counts
 * rows with a full scan, and the print helpers write each cell as row, family:qualifier, timestamp
 * and value.
 */
package com.ai.bss.specification.service;

import com.ai.abc.util.PerformanceTrace;
import com.ai.abc.util.datatype.TimestampUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.Cell;
import org.apache.hadoop.hbase.CellUtil;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.HTable;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.Filter;
import org.apache.hadoop.hbase.filter.PageFilter;
import org.apache.hadoop.hbase.util.Bytes;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetDataByPage {
	private static final Logger log = LoggerFactory.getLogger(GetDataByPage.class);
	/**
	 * Set once by the static block below and shared by all instances, so every scan and put goes
	 * through the same connection and table.
	 */
	private static Configuration conf = null;
	private static Connection conn = null;
	private static HTable table = null;
	private static TableName tn = null;

	private static final String ZK_CONNECT_KEY = "hbase.zookeeper.quorum";
	private static final String ZK_CONNECT_VALUE = "localhost:2181";

	static {
		try {
			conf = HBaseConfiguration.create();
			conf.set(ZK_CONNECT_KEY, ZK_CONNECT_VALUE);
			conn = ConnectionFactory.createConnection(conf);
			tn = TableName.valueOf("users");
			table = (HTable) conn.getTable(tn);

		} catch (Exception e) {
			System.err.println("初始化参数失败");
			// A failed connection makes the class unusable: this error stops class loading, so no
			// test or method can run.
			throw new ExceptionInInitializerError(e);
		}
	}

	@Test
	public void tests() throws Exception {
		// 计时
		long startTime = PerformanceTrace.begin("getDataCount");

		int dataCount = getDataCount();
		PerformanceTrace.timeConsuming("getDataCount: " + dataCount, startTime);
		// Asks for page 2 with 6 rows per page, i.e. rows 7 to 12 in key order; a null result
		// means the table has no row 7.
		ResultScanner pageData = getPageData(2, 6);
		if (pageData != null) {
			printResultScanner(pageData);
			pageData.close();
		}

	}
	
	@Test
	public void testPutData() throws Exception {

		for (int i=0;i<10000;i++) {
			String ts = TimestampUtils.timestampToDateTimeString(new Timestamp(System.currentTimeMillis()));
			// The index is zero-padded to five digits, so all 10000 indexes fit and rows written
			// with the same timestamp string sort by index.
			Put p1 = new Put(Bytes.toBytes(String.format("%s %05d", ts, i)));
			p1.addColumn(Bytes.toBytes("cf"), Bytes.toBytes("data"), Bytes.toBytes("test".concat(ts)));
			table.put(p1);
			log.debug("Put {} data success",i);
		}
	}

	public ResultScanner getPageData(int pageNum, int pageSize) throws Exception {
		String pageStartRowkey = getStartRowKey(pageNum, pageSize);
		// Page 1 has no start key, so null is normal there; for later pages null means the table
		// ends before that page begins.
		if (pageNum > 1 && pageStartRowkey == null) {
			return null;
		}
		return getData(pageStartRowkey, pageSize);
	}

	/**
	 * 获取全表的数据量
	 */
	public int getDataCount() throws Exception {
		Scan scan = new Scan();
		ResultScanner scanner = table.getScanner(scan);
		List<String> datas = new ArrayList<String>();
		// Counts by reading every row key through a full scan, so the cost grows with table size.
		scanner.forEach(item -> datas.add(Bytes.toString(item.getRow())));
		scanner.close();
		return datas.size();
	}

	/**
	 * 获取分页的起始位置
	 */
	public String getStartRowKey(int pageNum, int pageSize) throws Exception {

		if (pageNum <= 1) {
			return null;
		}

		int scanNum = 1;
		String startRowKey = null;
		// Each pass skips one page; for pageSize 6 and pageNum 3, the first pass reads rows 1–7
		// and the second reads rows 7–13, leaving row 13 as the start key.
		while (scanNum < pageNum) {
			ResultScanner scanner = getData(startRowKey, pageSize + 1);
			Iterator<Result> iterator = scanner.iterator();
			Result result = null;
			int rows = 0;
			while (iterator.hasNext()) {
				result = iterator.next();
				rows++;
			}
			scanner.close();
			// No row starts this page.
			if (rows <= pageSize) {
				return null;
			}
			// result holds the (pageSize+1)th row, which is one past the current page and becomes
			// the inclusive start of the next scan.
			startRowKey = Bytes.toString(result.getRow());
			scanNum++;
		}
		return startRowKey;

	}

	/**
	 * 获取指定条数的数据
	 */
	public ResultScanner getData(String startRow, int size) throws Exception {
		Scan scan = new Scan();
		// A null or blank start row leaves the scan at the beginning of the table, which is how
		// page 1 and the first skip pass are read.
		if (!StringUtils.isBlank(startRow)) {
			scan.setStartRow(startRow.getBytes());
		}
		// PageFilter limits rows per region; the limit caps the whole scan.
		Filter pageFilter = new PageFilter(size);
		scan.setFilter(pageFilter);
		scan.setLimit(size);
		return table.getScanner(scan);
	}

	/**
	 * 打印结果
	 */
	public static void printResultScanner(ResultScanner resultScanner) {
		// Reads the scanner to its end but does not close it; the caller still owns and must close
		// it.
		for (Result rowResult : resultScanner) {
			printResult(rowResult);
		}
	}

	public static void printResult(Result rowResult) {
		List<Cell> listCells = rowResult.listCells();
		for (int count = 0; count < listCells.size(); count++) {
			Cell cell = listCells.get(count);
			printCell(cell);
		}
	}

	public static void printCell(Cell kv) {
		System.out.println(Bytes.toString(CellUtil.cloneRow(kv)) + " " + Bytes.toString(CellUtil.cloneFamily(kv)) + ":"
				+ Bytes.toString(CellUtil.cloneQualifier(kv)) + " " + kv.getTimestamp() + " " + Bytes.toString(CellUtil.cloneValue(kv)));
	}

	/**
	 * A KeyValue is itself a Cell, so it prints through the same formatting.
	 */
	public static void printKeyValue(KeyValue kv) {
		printCell(kv);
	}
}
