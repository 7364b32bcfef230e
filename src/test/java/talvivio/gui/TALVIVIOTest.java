package talvivio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Container;
import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

public class TALVIVIOTest {

	/**
	 * Starts the program on the emulator named by talvivio.config and reads the Current Position
	 * panel until the emulator's values have replaced the placeholders and the time ticks on.
	 */
	@Test
	public void mainShowsTheEmulatorsPosition() throws Exception {
		TALVIVIO.main(new String[0]);

		String[] first = this.waitForValues(null);
		// Index 0 is the time, so subList(1, 4) compares longitude, latitude and elevation with
		// the emulator's values.
		assertEquals(Arrays.asList("12.0", "12.0", "100.0"), Arrays.asList(first).subList(1, 4));
		assertNotEquals("00:00:00", first[0]);

		// Passing the first time ends the wait only once the label changes, which shows updates
		// keep coming.
		String[] later = this.waitForValues(first[0]);
		assertNotEquals(first[0], later[0]);
	}

	/**
	 * Polls the "KISS GPS" window for up to ten seconds until its time label is neither the
	 * placeholder nor the given time, and returns the time, longitude, latitude and elevation.
	 */
	private String[] waitForValues(String previousTime) throws InterruptedException {
		String[] values = null;
		for (int i = 0; i < 100; i++) {
			for (Frame frame : Frame.getFrames()) {
				if ("KISS GPS".equals(frame.getTitle()) && frame.isVisible()) {
					Container panel = (Container) ((JFrame) frame).getContentPane().getComponent(0);
					values = new String[4];
					for (int v = 0; v < 4; v++) {
						// Each value label follows its name label, at odd index 2v+1, so elevation
						// (v=3) is component 7.
						values[v] = ((JLabel) panel.getComponent(2 * v + 1)).getText();
					}
				}
			}
			if (values != null && !values[0].equals("00:00:00") && !values[0].equals(previousTime)) {
				return values;
			}
			Thread.sleep(100);
		}
		// After 100 polls of 100 ms this gives the last values read, or null if the window never
		// appeared.
		return values;
	}

}
