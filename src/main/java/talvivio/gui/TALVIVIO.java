/*
 * Builds the main window on the event thread with a titled CurrentPosition panel and shows it,
 * then reads the source class name from talvivio.config, creates that source by reflection and
 * starts a GPSWorker that feeds the panel. The window is visible before the configuration is read,
 * so a missing file or unknown class only prints a stack trace and leaves the window up with its
 * initial zero values.
 */
package talvivio.gui;

import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import talvivio.position.IPosition;
import talvivio.position.source.IPositionSource;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

public class TALVIVIO extends JFrame {

	private static final long serialVersionUID = 942588909510951041L;

	public TALVIVIO(String title) {
		super(title);
	}
	
	public void updatePosition(IPosition gps) {
		
	}
	
	private static void createAndShowGUI() 
			throws InterruptedException, ConfigurationException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		
		//Create and set up the window.
		TALVIVIO frame = new TALVIVIO("KISS GPS");
		// Closing the window exits the JVM, which also ends the worker thread's endless loop.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		//Set up the content pane.
		JPanel pane = new JPanel();
		
		CurrentPosition currentPosition = new CurrentPosition();
		currentPosition.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder("Current Position"),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// The vertical BoxLayout puts each label on its own row, caption then value, in the order
		// they are added.
		currentPosition.setLayout(new BoxLayout(currentPosition, BoxLayout.PAGE_AXIS));

		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		pane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		pane.add(currentPosition);
		
		frame.setContentPane(pane);
		//Display the window.
		frame.pack();
		frame.setVisible(true);
		
		// The source class is named by the IPositionSource key in talvivio.config and needs a
		// public no-argument constructor.
		Configuration config = new XMLConfiguration("talvivio.config");
		String sourceClassName = config.getString("IPositionSource");
		IPositionSource source = (IPositionSource) Class.forName(sourceClassName).newInstance();
		// The worker runs on its own thread and hands each position back through invokeLater, so a
		// source that waits for data does not block the event thread.
		new GPSWorker(source, currentPosition).start();
		
		List<IGPSUpdate> gpsGUIs = new LinkedList<IGPSUpdate>();
		gpsGUIs.add(currentPosition);
		
	}
	
	public static void main(String[] args) {
		
		//Schedule a job for the event-dispatching thread:
		//creating and showing this application's GUI.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				try {
					createAndShowGUI();
					
				} catch (InterruptedException e) {
					e.printStackTrace();
					
				} catch (ConfigurationException e) {
					e.printStackTrace();
					
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					
				} catch (InstantiationException e) {
					e.printStackTrace();
					
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					
				}

			}
		});
	}

}
