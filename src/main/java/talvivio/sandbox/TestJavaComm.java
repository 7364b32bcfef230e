/*
 * Console check for a serial link: prints every port name the comm library reports, then opens
 * COM5 at 4800 baud, 8 data bits, 1 stop bit and no parity with RTS/CTS, prints those settings and
 * echoes twenty raw reads as characters.
 */
package talvivio.sandbox;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public class TestJavaComm {

	public static void main(String[] args) 
			throws 
				NoSuchPortException, 
				PortInUseException, 
				UnsupportedCommOperationException, 
				IOException {
		new TestJavaComm().run();
	}

	public void run() 
			throws 
				NoSuchPortException, 
				PortInUseException, 
				UnsupportedCommOperationException, 
				IOException {
		
		showPorts();

		String portName = "COM5";
		this.readPort(portName);
	}

	public void readPort(String portName) 
			throws 
				NoSuchPortException, 
				PortInUseException, 
				UnsupportedCommOperationException, 
				IOException {


		CommPortIdentifier portId;
		portId = CommPortIdentifier.getPortIdentifier(portName);
		// Waits up to 2000 ms for the port and registers Sandbox as its owner; PortInUseException
		// is thrown if it stays held.
		SerialPort port = (SerialPort) portId.open("Sandbox", 2000);

		// The finally block closes the port even when a setting or read throws, so the port is not
		// left held.
		try {
			// RTS/CTS hardware flow control in both directions
			port.setFlowControlMode(SerialPort.FLOWCONTROL_RTSCTS_IN | SerialPort.FLOWCONTROL_RTSCTS_OUT);
			port.setSerialPortParams(4800, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);

			System.out.println("baud rate = " + port.getBaudRate());
			System.out.println("data bits rate = " + port.getDataBits());
			System.out.println("stop bits rate = " + port.getStopBits());
			System.out.println("parity rate = " + port.getParity());

			InputStream is = port.getInputStream();
			byte[] bytes = new byte[1024];
			// Each read returns however many bytes have arrived, up to 1024, so twenty reads cover
			// an unpredictable amount of text.
			for (int i = 0; i < 20; i++) {
				int len = is.read(bytes);
				for (int ii = 0; ii < len; ii++) {
					System.out.print((char) bytes[ii]);
				}
			}
			System.out.println("\r\ndone");

		} finally {
			port.close();
			port = null;
		}
	}

	public void showPorts() {

		Enumeration portList = CommPortIdentifier.getPortIdentifiers();
		while (portList.hasMoreElements()) {
			CommPortIdentifier portId = (CommPortIdentifier) portList
					.nextElement();

			System.out.println(portId.getName());
		}
	}

}
