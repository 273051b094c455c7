/*
 * Sends and receives UDP datagrams on one multicast group and port through a single
 * MulticastSocket. The constructor binds the port and joins the group. The send methods address
 * each packet to that same group and port, and the listen methods block until a datagram arrives,
 * then copy it out of one shared receive buffer. The interface and time-to-live setters adjust the
 * socket after construction, and close leaves the group before closing the socket.
 */
package com.galdarex.granite.platform.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Calendar;

/**
 * Multicaster is a wrapper for MulticastSocket that takes care of setting up the group in the constructor and tears
 * it down on (voluntary) close.
 */
public final class Multicaster {

    // public API:

    public Multicaster(InetAddress address, int port) throws IOException {
        this.address = address;
        this.port = port;

        socket = new MulticastSocket(port);
        socket.joinGroup(address);
    }


    public Multicaster(String hostname, int port) throws IOException {
        // The host name is resolved once here; an unknown name throws UnknownHostException, which
        // is an IOException subtype.
        this(InetAddress.getByName(hostname), port);
    }

    public void setMulticastNIC(InetAddress nic) throws IOException {
        socket.setInterface(nic);
    }


    public void setMulticastNIC(String nic) throws IOException {
        setMulticastNIC(InetAddress.getByName(nic));
    }

    public void setTimeToLive(byte ttl) throws IOException {
        socket.setTimeToLive(ttl);
    }


    public void close() throws IOException {
        // Leaving the group has to come first, since a closed socket can no longer leave it.
        socket.leaveGroup(address);
        socket.close();
    }


    public void send(byte[] buffer) throws IOException {
        // The limit is 65535 minus a 20-byte IPv4 header and an 8-byte UDP header; larger buffers
        // are rejected before anything is sent.
        if (buffer.length <= MAX_POSSIBLE_SIZE) {
            // create a new packet to send
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, this.address, this.port);
            this.socket.send(packet);
        } else {
            throw new IOException("Buffer exceeds " + MAX_POSSIBLE_SIZE + " bytes " );
        }
    }


    // slightly more convenient:
    public void send(String data) throws IOException {
        // Whitespace is trimmed before UTF-8 encoding, and the byte limit applies to the encoded
        // length, so multi-byte characters mean fewer than 65507 characters may fit.
        byte[] buffer = data.trim().getBytes("UTF-8");
        send(buffer);
    }


    public void send() throws IOException {
        // Sends a one-byte packet holding zero.
        byte buffer[] = new byte[1];
        send(buffer);
    }


    /**
     * Synchronized because every call reuses the same buffer; without the lock, a second receive
     * could overwrite data before it is copied out.
     */
    public synchronized byte[] listenBytes() throws IOException {
        DatagramPacket incoming;
        incoming = new DatagramPacket(buffer, buffer.length);
        socket.receive(incoming);

        byte[] justRead = incoming.getData();
        int bytesJustRead = incoming.getLength();

        byte[] data = new byte[bytesJustRead];

        // getData returns the whole 65507-byte buffer, so only the received length is copied.
        System.arraycopy(justRead, 0, data, 0, bytesJustRead);
        return data;
    }


    public synchronized String listenString() throws IOException {

        byte[] data = listenBytes();

        return new String(data, "UTF-8");

    }

    /*
     * Simple (inefficient) example to show Incoming
     */

    public void sniffString() throws IOException {

        //noinspection InfiniteLoopStatement
        while (true) {
            // Loops until receive throws an IOException.
            String data = listenString().trim();
            System.out.println("Just heard: [" + data + "]");
        }
    }

    // private state:

    // create buffer in which to store incoming data
    private final byte[] buffer = new byte[MAX_POSSIBLE_SIZE];

    private final InetAddress address;
    private final int port;

    private final MulticastSocket socket;

    public static void main(String[] argv) throws Exception {

        String MULTICAST_ADDRESS = "224.0.0.1";
        int PORT = 4011;

        String MULTICAST_NIC = "localhost";

        Multicaster mc = new Multicaster(MULTICAST_ADDRESS, PORT);
        mc.setMulticastNIC(MULTICAST_NIC);
        mc.setTimeToLive( TTL_CAMPUS );
        
        // With a first argument of send, it sends the current time every 2000 ms; otherwise it
        // prints whatever it hears.
        if (argv.length > 0 && argv[0].equalsIgnoreCase("send")) {
            while(true) {
                mc.send(Calendar.getInstance().getTime().toString());
                Thread.sleep(2000);
            }
        } else {
            mc.sniffString();
        }
    }

    public static final byte TTL_LOCAL  = 0;
    public static final byte TTL_SUBNET = 1;
    public static final byte TTL_CAMPUS = 16;

    // Theoretical max minus the IP and UDP header sizes
   	private static final int MAX_POSSIBLE_SIZE         = 65507;

    private static final int MAX_RELIABLE_SIZE  = 65507;
}
