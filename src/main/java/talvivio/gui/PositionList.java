/*
 * A panel that takes position updates and leaves its contents unchanged on each one.
 */
package talvivio.gui;

import javax.swing.JPanel;

import talvivio.position.IPosition;

public class PositionList extends JPanel implements IGPSUpdate {

	private static final long serialVersionUID = -3018755890596753208L;

	@Override
	public void updateGPS(IPosition gps) {

	}

}
