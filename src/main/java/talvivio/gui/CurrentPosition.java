/*
 * Shows the latest position as four caption and value label pairs (time, longitude, latitude and
 * elevation), and rewrites the value labels each time updateGPS is handed a new position.
 */
package talvivio.gui;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import talvivio.position.IPosition;

public class CurrentPosition extends JPanel implements IGPSUpdate {

	private JLabel timeValue;
	private JLabel longitudeValue;
	private JLabel latitudeValue;
	private JLabel elevationValue;
	/**
	 * One formatter is reused for every update and gives 24-hour time such as 14:05:09; updateGPS
	 * is synchronized, so two calls never use it at once.
	 */
	private SimpleDateFormat sdf;

	private static final long serialVersionUID = 7213731496498943308L;
	
	public CurrentPosition() {
		
		JLabel timeCaption = new JLabel("Time:");
		this.timeValue = new JLabel("00:00:00");
		
		JLabel longitudeCaption = new JLabel("Longitude:");
		this.longitudeValue = new JLabel("0");
		
		JLabel latitudeCaption = new JLabel("Latitude:");
		this.latitudeValue = new JLabel("0");

		JLabel elevationCaption = new JLabel("Elevation:");
		this.elevationValue = new JLabel("0");

		add(timeCaption);
		add(this.timeValue);
		
		add(longitudeCaption);
		add(this.longitudeValue);
		
		add(latitudeCaption);
		add(this.latitudeValue);
		
		add(elevationCaption);
		add(this.elevationValue);
		
		this.sdf = new SimpleDateFormat("HH:mm:ss");
	}
	
	@Override
	public synchronized void updateGPS(IPosition position) {

		Date date = position.getDate();
		// With no date the previous time text stays, so fresh coordinates can show beside an older
		// time.
		if (date != null) {
			this.timeValue.setText(this.sdf.format(date));
		}
		
		this.latitudeValue.setText(Double.toString(position.getLatitude()));
		this.longitudeValue.setText(Double.toString(position.getLongitude()));
		this.elevationValue.setText(Double.toString(position.getElevation()));

	}

}
