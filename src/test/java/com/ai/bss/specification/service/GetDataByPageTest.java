/*
 * Integration tests for GetDataByPage against a live HBase table users with column family cf. One
 * static connection, opened before all tests, is shared, while each test opens and closes its own
 * Admin or Table. Every test starts from a truncated table, writes its own rows, then checks
 * counts, page contents and printed cells. The expected pages are numbered from 1, and page n of
 * size s holds the rows from offset (n-1)*s in row-key order.
 */
package com.ai.bss.specification.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Admin;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.util.Bytes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs against the HBase that ./hbase.sh starts, on an emptied table users.
 */
class GetDataByPageTest {
	private static final TableName USERS = TableName.valueOf("users");
	private final GetDataByPage paging = new GetDataByPage();
	private static Connection conn;

	@BeforeAll
	static void connect() throws Exception {
		conn = ConnectionFactory.createConnection(HBaseConfiguration.create());
	}

	@BeforeEach
	void emptyTable() throws Exception {
		try (Admin admin = conn.getAdmin()) {
			// HBase only truncates a disabled table; passing false drops earlier splits, so each
			// test starts with one region.
			admin.disableTable(USERS);
			admin.truncateTable(USERS, false);
		}
	}

	private void putRows(int count) throws Exception {
		try (Table table = conn.getTable(USERS)) {
			for (int i = 0; i < count; i++) {
				// Zero-padding keeps lexicographic key order equal to numeric order; without it
				// row10 would sort before row2.
				table.put(new Put(Bytes.toBytes(String.format("row%02d", i))).addColumn(Bytes.toBytes("cf"), Bytes.toBytes("data"), Bytes.toBytes("value" + i)));
			}
		}
	}

	private static List<String> rows(ResultScanner scanner) {
		List<String> rows = new ArrayList<>();
		for (Result result : scanner) {
			rows.add(Bytes.toString(result.getRow()));
		}
		return rows;
	}

	@Test
	void fillsRowsKeyedByDateTime() throws Exception {
		paging.testPutData();
		List<String> rows = rows(paging.getData(null, 10000));
		assertEquals(rows.size(), paging.getDataCount());
		// Expects each generated key to be a date-time followed by a space and five digits.
		assertTrue(rows.size() > 0 && rows.stream().allMatch(row -> row.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\d{5}")));
	}

	@Test
	void countsAndReadsPages() throws Exception {
		putRows(20);
		try (Admin admin = conn.getAdmin()) {
			// Splitting at row03 makes pages span two regions; the split runs asynchronously, so
			// the loop waits until both regions exist.
			admin.split(USERS, Bytes.toBytes("row03"));
			while (admin.getRegions(USERS).size() < 2) {
				Thread.sleep(100);
			}
		}
		assertEquals(20, paging.getDataCount());
		// Page 3 of size 6 starts at offset 12, so it must hold row12 to row17.
		assertEquals(List.of("row00", "row01", "row02", "row03", "row04", "row05"), rows(paging.getPageData(1, 6)));
		assertEquals(List.of("row12", "row13", "row14", "row15", "row16", "row17"), rows(paging.getPageData(3, 6)));
		// Page 5 would start at offset 24, past the 20 rows, and is expected to be null.
		assertNull(paging.getPageData(5, 6));
	}

	@Test
	void printsThePageCells() throws Exception {
		putRows(8);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured with autoflush on and restored in finally, so a failure cannot leave
		// System.out redirected.
		System.setOut(new PrintStream(printed, true));
		try {
			GetDataByPage.printResultScanner(paging.getPageData(2, 6));
		} finally {
			System.setOut(out);
		}
		// With 8 rows, page 2 of size 6 holds only row06 and row07; each line is row,
		// family:qualifier, timestamp and value.
		assertTrue(printed.toString().matches("row06 cf:data \\d+ value6\nrow07 cf:data \\d+ value7\n"), printed.toString());
	}
}
