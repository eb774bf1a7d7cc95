package com.lorralor.net;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Handles the body of one server message, registered with ServerCommunicator for its main and sub
 * id.
 */
public interface INetMessageHandler {
	public void process(ByteBuffer buf) throws IOException;
}
