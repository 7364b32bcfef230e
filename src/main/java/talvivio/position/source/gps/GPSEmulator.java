/*
 * Emulated source: each request sleeps about 100 ms, then returns a new position stamped with the
 * current time at latitude 12, longitude 12 and elevation 100, ignoring the timeout.
 */
package talvivio.position.source.gps;

import java.util.Date;

import talvivio.position.IPosition;
import talvivio.position.Position;
import talvivio.position.source.IPositionSource;

public class GPSEmulator implements IPositionSource {

	@Override
	public IPosition getPosition(int timeout) {
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		IPosition gps = new Position();
		gps.setDate(new Date(System.currentTimeMillis()));
		gps.setElevation(100);
		gps.setLatitude(12);
		gps.setLongitude(12);
		return gps;
	}
	
	@Override
	public IPosition getPosition() {
		return getPosition(-1);
	}

	@Override
	public void close() {

	}

}
