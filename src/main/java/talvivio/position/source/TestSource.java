/*
 * A position source whose three methods each throw an Error rather than returning.
 */
package talvivio.position.source;

import talvivio.position.IPosition;

public class TestSource implements IPositionSource {

	@Override
	public IPosition getPosition(int timeoutSeconds) {
		throw new Error("not implemented!");
	}

	@Override
	public IPosition getPosition() {
		throw new Error("not implemented!");
	}
	
	@Override
	public void close() {
		throw new Error("not implemenbted");
		
	}

}
