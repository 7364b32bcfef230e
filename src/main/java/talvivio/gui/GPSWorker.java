package talvivio.gui;

import talvivio.position.IPosition;
import talvivio.position.source.IPositionSource;

/**
 * Pulls positions in an endless loop and hands each one to the GUI; the loop is paced only by how
 * long getPosition blocks.
 */
class GPSWorker extends Thread {
	
	private IPositionSource source;
	private IGPSUpdate gpsGUI;

	public GPSWorker(IPositionSource source, IGPSUpdate gpsGUI) {
		this.source = source;
		this.gpsGUI = gpsGUI;
	}
	
	public void run() {
		while(true) {
			IPosition gps = source.getPosition();
			this.gpsGUI.updateGPS(gps);
		}
		
	}

}
