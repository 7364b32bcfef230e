package talvivio.gui;

import talvivio.position.IPosition;

/**
 * Receives each new position from the worker thread, on the event thread.
 */
public interface IGPSUpdate {

	public void updateGPS(IPosition gps);
}
