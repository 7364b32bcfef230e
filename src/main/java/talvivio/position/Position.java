/*
 * Holds one reading of latitude, longitude, elevation and time in plain fields; each getter
 * returns exactly what its setter last stored, with no checks or conversion.
 */
package talvivio.position;

import java.util.Date;

/**
 * A position as a source sets it; each value is read back as it was set.
 */
public class Position implements IPosition {

	/**
	 * All three doubles read 0 until set.
	 */
	private double latitude;
	private double longitude;
	private double elevation;
	/**
	 * Null until set; setDate keeps the caller's Date object itself, so changing that object later
	 * also changes this position's time.
	 */
	private Date date;

	@Override
	public double getLatitude() {
		return this.latitude;
	}

	@Override
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	@Override
	public double getLongitude() {
		return this.longitude;
	}

	@Override
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public double getElevation() {
		return this.elevation;
	}

	@Override
	public void setElevation(double elevation) {
		this.elevation = elevation;
	}

	@Override
	public Date getDate() {
		return this.date;
	}

	@Override
	public void setDate(Date date) {
		this.date = date;
	}

}
