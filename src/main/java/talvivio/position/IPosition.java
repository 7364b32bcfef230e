package talvivio.position;

import java.util.Date;

/**
 * represents a point on the earth as determined by GPS.
 */
public interface IPosition {

	/**
	 * Signed degrees; positive is north for latitude and east for longitude.
	 */
	double getLatitude();

	void setLatitude(double latitude);

	double getLongitude();

	void setLongitude(double longitude);

	double getElevation();

	void setElevation(double elevation);

	/**
	 * May be null when the source has no time.
	 */
	Date getDate();

	void setDate(Date date);

}
