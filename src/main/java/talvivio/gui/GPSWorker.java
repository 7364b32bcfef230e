package talvivio.gui;

import javax.swing.SwingUtilities;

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
			final IPosition gps = source.getPosition();
			// A source returns null after a read error; there is nothing to show then.
			if (gps != null) {
				// Swing components are changed on the event thread only.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						GPSWorker.this.gpsGUI.updateGPS(gps);
					}
				});
			}
		}
		
	}

}
