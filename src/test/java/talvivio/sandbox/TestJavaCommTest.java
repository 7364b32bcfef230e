package talvivio.sandbox;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import talvivio.VirtualSerialPort;

public class TestJavaCommTest {

	private static final String SENTENCE = "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n";

	/**
	 * run() lists the ports, opens COM5 at 4800 baud and prints the bytes of 20 reads, then "done";
	 * a sentence is written to the port until it has finished.
	 */
	@Test(timeout = 20000)
	public void runPrintsWhatThePortSends() throws Exception {
		VirtualSerialPort device = new VirtualSerialPort("COM5");
		PrintStream systemOut = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush sends prints from the sandbox thread straight to the buffer.
		System.setOut(new PrintStream(printed, true));
		Thread sandbox = new Thread() {
			public void run() {
				try {
					new TestJavaComm().run();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		try {
			sandbox.start();
			while (sandbox.isAlive()) {
				// A new sentence every 50 ms while run() lasts gives each of its 20 reads data to
				// return.
				device.write(SENTENCE);
				Thread.sleep(50);
			}
		} finally {
			// Restored in finally, so later tests print to the console even if a write throws.
			System.setOut(systemOut);
			device.close();
		}

		String output = printed.toString("US-ASCII");
		// COM5 may appear anywhere in the port list, either first or after a line break.
		assertTrue(output, output.startsWith("COM5") || output.contains("\nCOM5"));
		assertTrue(output, output.contains("baud rate = 4800"));
		assertTrue(output, output.contains(SENTENCE));
		assertTrue(output, output.trim().endsWith("done"));
	}

}
