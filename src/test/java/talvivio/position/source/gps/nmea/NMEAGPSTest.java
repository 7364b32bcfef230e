package talvivio.position.source.gps.nmea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import talvivio.VirtualSerialPort;
import talvivio.position.IPosition;

public class NMEAGPSTest {

	private VirtualSerialPort device;
	private NMEAGPS gps;

	/**
	 * Opens the port that the test talvivio.config names, as the program does.
	 */
	@Before
	public void open() throws Exception {
		// The link must exist before NMEAGPS opens it, so the device is created first.
		this.device = new VirtualSerialPort("COM5");
		this.gps = new NMEAGPS();
	}

	@After
	public void close() throws Exception {
		this.gps.close();
		this.device.close();
	}

	/**
	 * Each GGA sentence gives its time, signed degrees and elevation; an RMC sentence is skipped
	 * and a sentence that arrives in two pieces is parsed once, whole.
	 */
	@Test(timeout = 10000)
	public void readsEachGGASentence() throws Exception {
		this.device.write("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A\r\n"
				+ "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n");
		IPosition position = this.gps.getPosition();
		assertEquals("12:35:19", new SimpleDateFormat("HH:mm:ss").format(position.getDate()));
		// Degrees and minutes: 48 + 7.038/60 = 48.1173.
		assertEquals(48.1173, position.getLatitude(), 1e-9);
		// 11 + 31.000/60 = 11.516667.
		assertEquals(11.516667, position.getLongitude(), 1e-6);
		assertEquals(545.4, position.getElevation(), 1e-9);

		this.device.write("$GPGGA,123520,3352.128,S,15112");
		// The pause makes the first piece arrive alone, so the reader holds a partial sentence.
		Thread.sleep(300);
		this.device.write(".558,W,1,08,0.9,20.0,M,46.9,M,,*47\r\n$GPGGA,123521,,,,,0,00,,,M,,M,,*66\r\n");
		position = this.gps.getPosition();
		// S and W make the values negative: 33 + 52.128/60 = 33.8688 and 151 + 12.558/60 =
		// 151.2093.
		assertEquals(-33.8688, position.getLatitude(), 1e-9);
		assertEquals(-151.2093, position.getLongitude(), 1e-9);
		assertEquals(20.0, position.getElevation(), 1e-9);
	}

	/**
	 * Empty fields give 0 and no date.
	 */
	@Test(timeout = 10000)
	public void emptyFieldsGiveZero() throws Exception {
		this.device.write("$GPGGA,,,,,,0,00,,,M,,M,,*66\r\n");
		IPosition position = this.gps.getPosition();
		assertNull(position.getDate());
		assertEquals(0, position.getLatitude(), 0);
		assertEquals(0, position.getLongitude(), 0);
		assertEquals(0, position.getElevation(), 0);
	}

}
