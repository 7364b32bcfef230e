package talvivio.position.source;

import talvivio.position.IPosition;

/**
 * A supplier of positions; implementations choose how long each call blocks.
 */
public interface IPositionSource {

	/**
	 * get the current position
	 * 
	 * @param timeoutSeconds 
	 */
	IPosition getPosition(int timeoutSeconds);
	
	/**
	 * get the current position, will block until position is found
	 */
	IPosition getPosition();

	/**
	 * tells the source that it is done
	 */
	void close();

}
