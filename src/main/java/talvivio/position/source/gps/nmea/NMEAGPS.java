package talvivio.position.source.gps.nmea;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import talvivio.position.IPosition;
import talvivio.position.Position;
import talvivio.position.source.IPositionSource;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.log4j.Logger;

/**
 * Reads NMEA text from a serial port configured by gpsPort and gpsBaud in talvivio.config.
 */
public class NMEAGPS implements IPositionSource {

	private static final Logger logger = Logger.getLogger(NMEAGPS.class);

	private InputStream is;
	private SerialPort port;
	private ByteArrayOutputStream baos;

	public NMEAGPS() {

		// On any failure the error is logged and the port closed again, so is and baos stay null
		// and a later getPosition call throws NullPointerException.
		try {
			Configuration config = new XMLConfiguration("talvivio.config");
			CommPortIdentifier portId;
			portId = CommPortIdentifier.getPortIdentifier(config.getString("gpsPort"));
			this.port = (SerialPort) portId.open("Sandbox", 2000);

			// RTS/CTS hardware flow control in both directions
			this.port.setFlowControlMode(SerialPort.FLOWCONTROL_RTSCTS_IN | SerialPort.FLOWCONTROL_RTSCTS_OUT);
			this.port.setSerialPortParams(config.getInt("gpsBaud"), SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);

			this.is = port.getInputStream();
			this.baos = new ByteArrayOutputStream();

		} catch (Exception e) {
			
			logger.error(e);
			this.close();
		}

	}
	
	/**
	 * parse a complete NMEA sentence (e.g., "$GPGGA,....."),
	 * only GGA sentences are understood
	 * 
	 * @param sentence
	 * @return the position, or null if the sentence was not understood
	 */
	private IPosition parseGPSSentence(String sentence) {
		
		IPosition gps = null;

		String[] parts = sentence.split(",");
		// A six-character talker and type field such as "$GPGGA"; characters 3 to 5 give the
		// sentence type.
		if (parts[0].length() == 6) {
			
			// A GGA sentence carries 15 comma-separated fields; any other count is logged and
			// skipped.
			if (parts[0].substring(3, 6).compareTo("GGA") == 0 && parts.length == 15) {
				gps = parseGPGGA(parts);
			
			} else {
				logger.info("not understand: " + sentence);
			}

		}
		
		return gps;
	}
	
	/**
	 * Date and Time, Lat/Lon, Elevation
	 * 
	 * @param nmeaGGA
	 */
	private IPosition parseGPGGA(String[] nmeaGGA) {
		
		String nmeaTime = nmeaGGA[1];
		String nmeaLat = nmeaGGA[2];
		String nmeaLatDir = nmeaGGA[3];
		String nmeaLon = nmeaGGA[4];
		String nmeaLonDir = nmeaGGA[5];
		String nmeaElevation = nmeaGGA[9];

		Date date = null;
		// An empty field leaves its value at null or 0 instead of failing.
		if (nmeaTime != null && nmeaTime.length() > 0) {
			// Only the time of day is parsed, so the resulting date falls on 1 January 1970 in the
			// local time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");

			try {
				date = sdf.parse(nmeaTime);
				
			} catch (ParseException e) {
				logger.error(e);
			}
		}
		
		double lat = 0;
		if (nmeaLat != null && nmeaLat.length() > 0) {
			lat = toDegrees(nmeaLat);
			if (nmeaLatDir.compareTo("S") == 0) {
				lat *= -1;
			}
		}
		
		double lon = 0;
		if (nmeaLon != null && nmeaLon.length() > 0) {
			lon = toDegrees(nmeaLon);
			if (nmeaLonDir.compareTo("W") == 0) {
				lon *= -1;
			}
		}
		
		double elevation = 0;
		if (nmeaElevation != null && nmeaElevation.length() > 0) {
			elevation = Double.parseDouble(nmeaElevation);
		}

		IPosition gps = new Position();
		gps.setDate(date);
		gps.setLatitude(lat);
		gps.setLongitude(lon);
		gps.setElevation(elevation);

		return gps;

	}

	/**
	 * NMEA's ddmm.mmmm (dddmm.mmmm for longitude) as degrees: "4807.038" is 48 degrees 7.038
	 * minutes, 48.1173.
	 */
	private static double toDegrees(String nmeaDegreesMinutes) {
		double degreesMinutes = Double.parseDouble(nmeaDegreesMinutes);
		double degrees = Math.floor(degreesMinutes / 100);
		return degrees + (degreesMinutes - degrees * 100) / 60;
	}

	private IPosition parse() {
		
		IPosition gps = null;
		
		// NOTE: must make sure to get the whole line from the stream otherwise, when we receive partial lines we won't be able to
		// accumulate them and still parse the data
		String nmeaLine = this.readLine();

		// At least three characters are needed for the "$GP" prefix check.
		if (nmeaLine != null && nmeaLine.length() > 2) {		
			if (nmeaLine.substring(0, 3).compareTo("$GP") == 0) {
				gps = this.parseGPSSentence(nmeaLine);
				
			} else {
				logger.debug("not understand: " + nmeaLine);
			}

		}
		return gps;
	}
	
	/**
	 * read 1 line from this.baos, remove those bytes (up to and including newline)
	 * from baos if found, else return null
	 */
	private String readLine() {
		
		// Scans for CR followed by LF; a CR not followed by LF resets the search.
		String rval = null;
		
		byte[] bytes = this.baos.toByteArray();
		
		{
			// See if whole line, if so, remove from collection and parse
			boolean foundCarriageReturn = false;
			for (int i = 0; i < bytes.length; i++) {
				
				if (bytes[i] == 0x0D) {
					// found a CR
					foundCarriageReturn = true;
					
				} else if (foundCarriageReturn == true && bytes[i] == 0x0A) {
					// found a LF, so we have a complete line
					
					// read the byte array until here into a new stream
					int offset = 0;
					// len is i - 1, so the line ends just before the CR. For "$GPGGA,1\r\n", the
					// LF is at i = 9 and the 8 bytes before the CR are kept.
					int len = i - 1;
					ByteArrayOutputStream fullLine = new ByteArrayOutputStream();
					fullLine.write(bytes, offset, len);
					rval = new String(fullLine.toByteArray());
					
					// remove the line from the remaining bytes
					int keepOffset = i + 1;
					int keepLen = bytes.length - keepOffset;
					// The bytes after the LF are kept for the next call, so a partial line waits
					// until the rest arrives.
					this.baos = new ByteArrayOutputStream();
					if (keepOffset < bytes.length) {
						this.baos.write(bytes, keepOffset, keepLen);
					}
					
					// done
					break;
					
				} else {
					foundCarriageReturn = false;
				}
			}
		}

		return rval;
	}

	@Override
	public IPosition getPosition(int timeout) {

		IPosition gps = null;
		
		try {
			
			// Blocks until a parsable GGA line arrives and ignores the timeout.
			while (gps == null) {
				// Reads whatever is available, which may be zero bytes; the loop then spins until
				// a full line parses.
				byte[] bytes = new byte[this.is.available()];
				int len = this.is.read(bytes);
				this.baos.write(bytes, 0, len);
				
				gps = this.parse();
			}
	
		} catch (IOException e) {
			logger.error(e);
		}
		
		return gps;
	}
	
	@Override
	public IPosition getPosition() {

		return this.getPosition(-1);
	}

	@Override
	public void close() {
		
		// Each field is set to null after closing, so a second close does nothing.
		if (this.is != null) {
			try {
				this.is.close();
				
			} catch (IOException e) {
				logger.error(e);
			}
			this.is = null;
		}
		
		if (this.port != null) {
			this.port.close();
			this.port = null;
		}
	}

}
