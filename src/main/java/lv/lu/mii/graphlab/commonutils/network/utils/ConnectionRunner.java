/*
 * Turns a connected socket into a line channel run by two daemon threads. The input thread offers
 * each received line to the DataListeners and queues it for readLine only if none of them consumes
 * it. The output thread drains a queue of outgoing lines and writes each one with a trailing
 * newline. Both queues also serve as locks and wait/notify monitors, shared with caller threads
 * along with the waiter thread and the connected flag. Call start once after construction.
 */
package lv.lu.mii.graphlab.commonutils.network.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.net.Socket;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionRunner
{

	private OutQueueProcessor outProcessor;
	private InQueueProcessor inProcessor;
	private LinkedList inQueue;
	private LinkedList outQueue;
	/**
	 * Copy-on-write, so the input thread can iterate while other threads add or remove listeners.
	 */
	private List listeners;
	private Socket socket;
	private boolean connected;
	/**
	 * The one thread blocked in sendLine, or null; it is set and cleared under the outQueue lock,
	 * and its own monitor carries the wake-up.
	 */
	private Thread waiter;
	/**
	 * When not null, each line sent or received is echoed with an OUT: or IN: prefix.
	 */
	private PrintStream debugStream;
	
	public ConnectionRunner(Socket s,PrintStream debugStream) throws IOException{
		this.debugStream=debugStream;
		this.connected=false;
		socket=s;
		waiter=null;
		listeners=new CopyOnWriteArrayList();
		inQueue=new LinkedList();
		outQueue=new LinkedList();
		outProcessor=new OutQueueProcessor();
		outProcessor.setDaemon(true);
		inProcessor=new InQueueProcessor();
		inProcessor.setDaemon(true);
	}

	/**
	 * Thread.start throws on a second call, so this can run only once; on an already closed socket
	 * it starts nothing and the runner stays disconnected.
	 */
	public void start(){
		if (!socket.isClosed())
		{
			connected = true;
			outProcessor.start();
			inProcessor.start();
		}
	}
	
	public boolean isLineReady(){
		return !inQueue.isEmpty();
	}
	
	/**
	 * Synchronized on the runner, so at most one reader waits on inQueue. The connected flag is
	 * tested under the inQueue lock, and the input thread clears it under that same lock before
	 * notifyAll, so the final wake-up cannot fall between the test and the wait.
	 */
	public synchronized String readLine() throws IOException{
		String data=nextInLine();
		try{
			while (data==null){
				if (!isConnected()) throw new IOException("Disconnected");
				synchronized (inQueue) { 
					if (inQueue.isEmpty() && isConnected()) inQueue.wait();
					data=nextInLine();
				}
				
			}
		}
		catch (InterruptedException e)
		{
			connected=false;
			throw new IOException("Disconnected");
		}

		return data;
		
		
	}

	public String readLineIfAviable(){
		return nextInLine();
	}
	
	/**
	 * The caller holds its own Thread monitor from before it is published as waiter until wait()
	 * releases it, and the output thread locks that monitor before notify, so the wake-up cannot
	 * come early. The call returns only once the output thread finds the queue empty, which means
	 * this line and every line queued before it have been written.
	 */
	public void sendLine(String data) throws IOException{
		if (waiter!=null)
			throw new IllegalStateException("DO not support multiple synchronous sends");
		if (data==null) throw new IllegalArgumentException("Data cannot be null");
		if (!isConnected()) {
			connected=false;
			throw new IOException("Disconnected");
		}
		synchronized (Thread.currentThread()){
			synchronized (outQueue)
			{
				waiter=Thread.currentThread();
				outQueue.addLast(data);
				outQueue.notify();
			}
			try
			{
				waiter.wait();
			}
			catch (InterruptedException e)
			{
				// interrupted, or the output thread ended: the line may not be sent
				synchronized (outQueue)
				{
					waiter=null;
				}
				throw new InterruptedIOException("Line not sent");
			}
		}
	}
	
	public void sendLineAsynchronous(String data) throws IOException{
		if (data==null) throw new IllegalArgumentException("Data cannot be null");
		if (socket.isClosed()) {
			connected=false;
			throw new IOException("Disconnected");
		}
		synchronized (outQueue){
			outQueue.addLast(data);
			outQueue.notify();
		}
	}
	
	public synchronized void addListener(DataListener listener){
		listeners.add(listener);
	}
	
	public synchronized void removeListener(DataListener listener){
		listeners.remove(listener);
	}
	
	/**
	 * Closing the socket makes the input thread's blocked read throw, which ends that thread.
	 * Interrupting the output thread ends its wait, so both workers stop.
	 */
	public void disconnect() throws IOException{
		connected=false;
		inProcessor.stopMe();
		outProcessor.interrupt();
		socket.close();
	}
	
	public boolean isConnected(){
		if (socket.isClosed()) connected=false;
		return connected;
	}
	
	private void dataRecieved(String data){
		if (!notifyListeners(data))
		{
			synchronized (inQueue)
			{
				inQueue.addLast(data);
				inQueue.notify();
			}
		}
	}
	
	/**
	 * Offers the line to listeners in registration order and stops at the first one that returns
	 * true. For example, if A returns false and B returns true, then C never sees the line and it
	 * is not queued.
	 */
	private boolean notifyListeners(String data)
	{
		if (listeners.isEmpty()) return false;
		boolean consumed=false;
		DataEvent e=new DataEvent(data,this);
		for (Iterator iterator = listeners.iterator(); iterator.hasNext()&&!consumed;)
		{
			DataListener listener = (DataListener) iterator.next();
			consumed=listener.dataRecieved(e);
		}
		return consumed;
	}
	
	private String nextInLine(){
		synchronized (inQueue)
		{
			if (inQueue.isEmpty())
				return null;
			else
				return (String)inQueue.removeFirst();
		}
	}
	
	private String nextOutQueue(){
		synchronized (outQueue)
		{
			if (outQueue.isEmpty())
				return null;
			else
				return (String)outQueue.removeFirst();
		}
	}
	
	private class OutQueueProcessor extends Thread {
		private boolean sleeping;
		private Writer writer;

		public OutQueueProcessor() throws IOException {
			writer=new OutputStreamWriter(socket.getOutputStream());
			sleeping=true;
		}
		
		public void run(){
			String data=nextOutQueue();
			boolean running=true;
			sleeping=false;
			while (running){
				if (data!=null){
					try{
						if (debugStream!=null)
							debugStream.println("OUT:"+data);
						writer.write(data+"\n");
						writer.flush();
						data=nextOutQueue();
					}catch (IOException e){
						running=false;
						connected=false;
					}
				}else{
					try{
						synchronized (outQueue){
							// Checked again under the lock, so a line enqueued (with its notify)
							// since the last check is not missed before the wait.
							data=nextOutQueue();
							if (data==null){
								// wake a thread blocked in sendLine once the queue is drained
								if (waiter!=null)
									synchronized (waiter){
										Thread ww=waiter;
										waiter=null;
										ww.notify();								
									}
								outQueue.wait();
								data=nextOutQueue();
							}
							
						}
						
					}catch (InterruptedException e){
						running=false;
					}
				}
			}
			// a thread blocked in sendLine waits for a line that will not be sent
			synchronized (outQueue){
				if (waiter!=null)
					waiter.interrupt();
			}
		}
		
	}
	
	
	private class InQueueProcessor extends Thread {
		private BufferedReader reader;
		
		public InQueueProcessor() throws IOException {
			reader=new BufferedReader(new InputStreamReader(socket.getInputStream()));
		}
		
		public void run(){
			boolean running=true;
			while (running){
				try
				{
					// A null result means the peer closed the stream; like an IOException, it ends
					// the loop.
					String data=reader.readLine();
					if (data!=null){
						if (debugStream!=null)
							debugStream.println("IN:"+data);
						dataRecieved(data);
					}else{
						running=false;
						connected=false;
					}
				}
				catch(IOException e)
				{
					running=false;
					connected=false;
				}
			}
			// wake a reader waiting for a line that will not come
			synchronized (inQueue)
			{
				connected=false;
				inQueue.notifyAll();
			}
			try
			{
				reader.close();
			}
			catch (IOException e)
			{
			}
		}
		
		public void stopMe(){
		}
	}

}
