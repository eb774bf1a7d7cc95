package rankserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the game's rank server, which is not rebuilt. It listens on a port, reads a ranking
 * list from a text file (one "name score" per line) and answers the rank request (message 16/9)
 * with that list, highest score first, framed as ServerCommunicator frames it.
 *
 * Start: java -cp target/classes rankserver.RankServer PORT RANKS_FILE
 */
public class RankServer {

	private static final int MAX_ENTRIES = 255;

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		List<String[]> ranks = readRanks(args[1]);
		try (ServerSocket server = new ServerSocket(port)) {
			System.out.println("Rank server stand-in on port " + server.getLocalPort() + " with " + ranks.size() + " players");
			while (true) {
				Socket client = server.accept();
				new Thread(() -> serve(client, ranks)).start();
			}
		}
	}

	static List<String[]> readRanks(String file) throws IOException {
		List<String[]> ranks = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			line = line.trim();
			int split = line.lastIndexOf(' ');
			if (split > 0) {
				ranks.add(new String[] { line.substring(0, split).trim(), line.substring(split + 1) });
			}
		}
		ranks.sort(Comparator.comparingLong((String[] entry) -> Long.parseLong(entry[1])).reversed());
		return ranks;
	}

	private static void serve(Socket client, List<String[]> ranks) {
		try (Socket socket = client) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				int mainId = in.readUnsignedShort();
				int subId = in.readUnsignedShort();
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				if (mainId == 16 && subId == 9) {
					byte[] reply = rankReply(body, ranks);
					out.writeShort(16);
					out.writeShort(9);
					out.writeInt(reply.length);
					out.write(reply);
					out.flush();
				}
			}
		} catch (EOFException e) {
			// the game closed the connection
		} catch (IOException e) {
			System.err.println("Connection failed: " + e);
		}
	}

	/**
	 * Result 1, the asking name, a byte, the number of players, the count of entries, then each
	 * entry's name and score.
	 */
	static byte[] rankReply(byte[] request, List<String[]> ranks) throws IOException {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		DataOutputStream reply = new DataOutputStream(bytes);
		reply.writeByte(1);
		reply.write(request, 0, 1 + (request[0] & 0xff));
		reply.writeByte(0);
		reply.writeInt(ranks.size());
		int count = Math.min(MAX_ENTRIES, ranks.size());
		reply.writeByte(count);
		for (String[] entry : ranks.subList(0, count)) {
			byte[] name = entry[0].getBytes(StandardCharsets.UTF_8);
			reply.writeByte(name.length);
			reply.write(name);
			reply.writeInt((int) Long.parseLong(entry[1]));
		}
		return bytes.toByteArray();
	}
}
