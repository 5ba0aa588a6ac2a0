package org.belrerio.setppsambo.anzeige;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppsambo.anzeige.matchtime.MatchtimeHelper;

/**
 * AnzeigeController is the main events controller for the Anzeige.
 *
 */
public class AnzeigeController {
	
	/**
	 * private object of various Listeners. One map for each type.
	 */
	private HashMap<Integer, ArrayList<IAnzeigeEventListener>> impListenerMap = new HashMap<Integer, ArrayList<IAnzeigeEventListener>>();
	/**
	 * Listeners registered for the same mode key in listenerMap are notified after every
	 * impListenerMap listener and before every lastListenerMap listener.
	 */
	private HashMap<Integer, ArrayList<IAnzeigeEventListener>> listenerMap = new HashMap<Integer, ArrayList<IAnzeigeEventListener>>();
	private HashMap<Integer, ArrayList<IAnzeigeEventListener>> lastListenerMap = new HashMap<Integer, ArrayList<IAnzeigeEventListener>>();
	
	
	/**
	 * A single worker thread runs every listener update in submission order, so the three groups
	 * keep their relative order even though notifyListeners returns before any update has run.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	
	/**
	 * Holds the match time in milliseconds, for example 180 seconds becomes 180000; it is read
	 * once, when the controller is created.
	 */
	private long lasttime = MatchtimeHelper.getMatchtime()*1000;

	/**
	 * Default constructor.
	 */
	public AnzeigeController(){
		
	}// end constructor	
	
	/**
	 * Notify the listeners on each events while Controller is running.
	 *
	 * @param event the new event
	 * @param message can hold the transmitted string
	 */
	public synchronized void notifyListeners(int event, String message) {
		// The imp group is queued first. Within one group the order of mode keys follows HashMap
		// iteration, not numeric order.
		Set<Integer> setimp = impListenerMap.keySet();
		Iterator<Integer> itimp = setimp.iterator();
		while (itimp.hasNext()) {
			List<IAnzeigeEventListener> list = impListenerMap.get(itimp.next());
			Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while(itlist.hasNext()) {
				final IAnzeigeEventListener alistener = itlist.next();
				// The update runs later on the executor thread, not on the caller's thread, so
				// listeners that touch Swing components are called off the event dispatch thread.
				executor.execute(() -> {
					alistener.update(event,message);
				});
			}// end while
		}// end while
		
		// Queued only after every imp listener, so within one event these updates run after the
		// imp group.
		Set<Integer> set = listenerMap.keySet();
		Iterator<Integer> it = set.iterator();
		while (it.hasNext()) {
			List<IAnzeigeEventListener> list = listenerMap.get(it.next());
			Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while(itlist.hasNext()) {
				final IAnzeigeEventListener alistener = itlist.next();
				executor.execute(() -> {
					alistener.update(event,message);
				});
			}// end while
		}// end while
		
		// Queued last, so these listeners see each event after both other groups.
		Set<Integer> setlast = lastListenerMap.keySet();
		Iterator<Integer> itlast = setlast.iterator();
		while (itlast.hasNext()) {
			List<IAnzeigeEventListener> list = lastListenerMap.get(itlast.next());
			Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while(itlist.hasNext()) {
				final IAnzeigeEventListener alistener = itlist.next();
				executor.execute(() -> {
					alistener.update(event,message);
				});
			}// end while
		}// end while
	}// end notifyListeners !!! Important: synchronized method (locked) !!!
	

	/**
	 * Getter method.
	 *
	 * @param mode is the getter parameter
	 * @return list by mode number
	 */
	public List<IAnzeigeEventListener> getListeners(int mode) {
		// A mode that has never been requested gets an empty list that is stored in the map, so
		// adding to the returned list registers a listener for that mode.
		if (listenerMap.containsKey(mode))
			return listenerMap.get(mode);
		else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>();
			listenerMap.put(mode, list);
			return listenerMap.get(mode);
		}// end else
	}// end getListeners
	
	/**
	 * Getter method.
	 *
	 * @param mode is the getter parameter
	 * @return list by mode number
	 */
	public List<IAnzeigeEventListener> getListenersImp(int mode) {
		// Same lazy creation as getListeners, but for the imp group that is notified first.
		if (impListenerMap.containsKey(mode))
			return impListenerMap.get(mode);
		else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>();
			impListenerMap.put(mode, list);
			return impListenerMap.get(mode);
		}// end else
	}// end getListenersImp

	/**
	 * Getter method.
	 *
	 * @param mode is the getter parameter
	 * @return list by mode number
	 */
	public List<IAnzeigeEventListener> getListenersLast(int mode) {
		// Same lazy creation as getListeners, but for the group that is notified last.
		if (lastListenerMap.containsKey(mode))
			return lastListenerMap.get(mode);
		else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>();
			lastListenerMap.put(mode, list);
			return lastListenerMap.get(mode);
		}// end else
	}// end getListenersLast
	
	/**
	 * Getter method. Return all Lists for all modes.
	 *
	 * @return the map of all lists
	 */
	public HashMap<Integer,ArrayList<IAnzeigeEventListener>> getAllLists() {
		// Returns the live map, not a copy, so changes made by callers directly change who gets
		// notified.
		return listenerMap;
	}// end getAllLists

	/**
	 * Getter method. Return all Lists for all modes.
	 *
	 * @return the map of all lists
	 */
	public HashMap<Integer,ArrayList<IAnzeigeEventListener>> getAllListsImp() {
		// The message is printed on every call to this getter.
		System.out.println("remove all imp");
		return impListenerMap;
	}// end getAllListsImp

	/**
	 * Getter method. Return all Lists for all modes.
	 *
	 * @return the map of all lists
	 */
	public HashMap<Integer,ArrayList<IAnzeigeEventListener>> getAllListsLast() {
		return lastListenerMap;
	}// end getAllListsLast
	
	/**
	 * Gets the lasttime.
	 *
	 * @return the lasttime
	 */
	public long getLasttime() {
		return lasttime;
	}// end getLasttime

	/**
	 * Sets the lasttime.
	 *
	 * @param lasttime the new lasttime
	 */
	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}// end setLasttime

}// end class AnzeigeController
