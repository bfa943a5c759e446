/*
 * Sends usage counters to a remote statistics server and checks the server for a newer app
 * version, raising an update notification when one is found. Every public method starts its own
 * background thread and returns at once, so callers never wait on the network. The reporting
 * methods wait a fixed time, form-encode their arguments with a few fixed fields, POST them to an
 * endpoint built from appName, read one reply line and drop it. checkVersion stores the installed
 * version name in currentVersion, fetches the server's version into versionGot, compares the two
 * part by part and notifies when the server's is higher.
 */
package com.zenralin.soundboard.twilightbdp1;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class DataBaseConnect
{	
	/**
	 * Latest version string from the server. It starts as "1" and keeps its previous value when a
	 * fetch fails or returns no line, so a failed check compares against the last known value.
	 */
	static public String versionGot = String.valueOf(1);
    /**
     * Installed version name, set by checkVersion on the calling thread before its background
     * thread starts.
     */
    public static String currentVersion;

    /**
     * Path segment placed in every endpoint URL, so all requests from this class go under one
     * app-specific directory.
     */
    private static final String appName = "twilightbdp1";

    /**
     * Store URI opened when the update notification is tapped.
     */
    private static final String googlePlayURL = "market://details?id=com.zenralin.soundboard.twilightbdp1";
    private static final String body = "Twilight Breaking Dawn P1 Soundboard";
    /**
     * Fixed notification id, so a later update notification replaces an earlier one instead of
     * stacking.
     */
    private static final int notificationID = 91145351;
	
	/**
	 * Reports the splash-screen stats after a one-second wait on a new thread.
	 */
	public static void Splash(final int appVibrations, final long appTime)
    {
		Thread delayTimer = new Thread()
		{
			public void run()
			{
				try {
					// The POST sits in the finally block, so it is still attempted if this sleep
					// is interrupted, just earlier.
					sleep (1000);
					} catch (InterruptedException e)
					{
						e.printStackTrace();

					} finally {
						// Any exception here, such as a connect timeout or an I/O error, is
						// swallowed and the thread ends without a retry or any signal to the
						// caller.
						try {
							// Builds a form body such as
							// appVibrations=3&appTime=4500&g=g&s0undsPlayed=22 for arguments 3 and
							// 4500. Each key and value goes through URLEncoder so reserved
							// characters cannot break the pairs.
							String data = URLEncoder.encode("appVibrations", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(appVibrations), "UTF-8");
							data += "&" + URLEncoder.encode("appTime", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(appTime), "UTF-8");
                            data += "&" + URLEncoder.encode("g", "UTF-8") + "=" + URLEncoder.encode("g", "UTF-8");
                            data += "&" + URLEncoder.encode("s0undsPlayed", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(22), "UTF-8");

							URL url = new URL("http://soundstats.example/games/android/" + appName + "/database/splash.php");
							// open a URL connection
							URLConnection conn = url.openConnection();
                            // Only the connect phase is limited to 5.5 seconds; no read timeout is
                            // set, so a server that accepts but never replies keeps this thread
                            // waiting in readLine.
                            conn.setConnectTimeout(5500);
							// For an http URL this makes the connection send the written body as a
							// POST.
							conn.setDoOutput(true);
							// Get the output stream
							OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
							// write out the data
							wr.write( data );
							wr.flush();
							wr.close();
							// Now read the response
							BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
							// Reading a line waits for the server's reply, completing the
							// exchange; the content is discarded.
							rd.readLine();
							rd.close();
						} catch (Exception e) {
						}
					}
				}
			};
			delayTimer.start();
		}
	
	/**
	 * Same report as Splash but after 1.2 seconds and to the category-select endpoint.
	 */
	public static void CategorySelect(final int appVibrations, final long appTime)
    {
		Thread delayTimer = new Thread()
		{
			public void run()
			{
				try {
					sleep (1200);
					} catch (InterruptedException e)
					{
						e.printStackTrace();

					} finally {
						try {
							String data = URLEncoder.encode("appVibrations", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(appVibrations), "UTF-8");
							data += "&" + URLEncoder.encode("appTime", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(appTime), "UTF-8");
                            data += "&" + URLEncoder.encode("g", "UTF-8") + "=" + URLEncoder.encode("g", "UTF-8");
                            data += "&" + URLEncoder.encode("s0undsPlayed", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(22), "UTF-8");

							URL url = new URL("http://soundstats.example/games/android/" + appName + "/database/categorySelect.php");
							// open a URL connection
							URLConnection conn = url.openConnection();
                            conn.setConnectTimeout(5500);
							conn.setDoOutput(true);
							// Get the output stream
							OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
							// write out the data
							wr.write( data );
							wr.flush();
							wr.close();
							// Now read the response
							BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
							rd.readLine();
							rd.close();
						} catch (Exception e) {
						}
					}
				}
			};
			delayTimer.start();
		}
	
	/**
	 * Sends the same body to the same category-select endpoint as CategorySelect, but starts at
	 * once with no sleep.
	 */
	public static void AppStatsNoDelay(final int appVibrations, final long appTime)
    {
		Thread delayTimer = new Thread()
		{
			public void run()
			{
					try {
							String data = URLEncoder.encode("appVibrations", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(appVibrations), "UTF-8");
							data += "&" + URLEncoder.encode("appTime", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(appTime), "UTF-8");
                            data += "&" + URLEncoder.encode("g", "UTF-8") + "=" + URLEncoder.encode("g", "UTF-8");
                            data += "&" + URLEncoder.encode("s0undsPlayed", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(22), "UTF-8");

							URL url = new URL("http://soundstats.example/games/android/" + appName + "/database/categorySelect.php");
							// open a URL connection
							URLConnection conn = url.openConnection();
                            conn.setConnectTimeout(5500);
							conn.setDoOutput(true);
							// Get the output stream
							OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
							// write out the data
							wr.write( data );
							wr.flush();
							wr.close();
							// Now read the response
							BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
							rd.readLine();
							rd.close();
						} catch (Exception e) {
						}
					}
				};
				delayTimer.start();
			}
	
	/**
	 * Adds soundsPlayed and pageViews to the common fields after a 1.2-second wait.
	 */
	public static void SoundsPage(final int appVibrations, final long appTime, final int soundsPlayed, final int pageViews)
    {
		Thread delayTimer = new Thread()
		{
			public void run()
			{
				try {
					sleep (1200);
					} catch (InterruptedException e)
					{
						e.printStackTrace();

					} finally {
						try {
							String data = URLEncoder.encode("appVibrations", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(appVibrations), "UTF-8");
							data += "&" + URLEncoder.encode("appTime", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(appTime), "UTF-8");
							data += "&" + URLEncoder.encode("soundsPlayed", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(soundsPlayed), "UTF-8");
							data += "&" + URLEncoder.encode("pageViews", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(pageViews), "UTF-8");
                            data += "&" + URLEncoder.encode("g", "UTF-8") + "=" + URLEncoder.encode("g", "UTF-8");
                            // Sent alongside the caller's soundsPlayed, so the body carries both
                            // keys.
                            data += "&" + URLEncoder.encode("s0undsPlayed", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(22), "UTF-8");

							URL url = new URL("http://soundstats.example/games/android/" + appName + "/database/soundsPage.php");
							// open a URL connection
							URLConnection conn = url.openConnection();
                            conn.setConnectTimeout(5500);
							conn.setDoOutput(true);
							// Get the output stream
							OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
							// write out the data
							wr.write( data );
							wr.flush();
							wr.close();
							// Now read the response
							BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
							rd.readLine();
							rd.close();
						} catch (Exception e) {
						}
					}
				}
			};
			delayTimer.start();
		}
	
	/**
	 * Reports three link counters with the common fields after a one-second wait.
	 */
	public static void QuickLinks(final int appVibrations, final long appTime, final int guestWebsite, final int guestYoutube, final int tDub)
    {
		Thread delayTimer = new Thread()
		{
			public void run()
			{
				try {
					sleep (1000);
					} catch (InterruptedException e)
					{
						e.printStackTrace();

					} finally {
						try {
							String data = URLEncoder.encode("appVibrations", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(appVibrations), "UTF-8");
							data += "&" + URLEncoder.encode("appTime", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(appTime), "UTF-8");
							data += "&" + URLEncoder.encode("guestWebsite", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(guestWebsite), "UTF-8");
							data += "&" + URLEncoder.encode("guestYoutube", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(guestYoutube), "UTF-8");
							data += "&" + URLEncoder.encode("tDub", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(tDub), "UTF-8");
                            data += "&" + URLEncoder.encode("g", "UTF-8") + "=" + URLEncoder.encode("g", "UTF-8");
                            data += "&" + URLEncoder.encode("s0undsPlayed", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(22), "UTF-8");

							URL url = new URL("http://soundstats.example/games/android/" + appName  + "/database/quickLinks.php");
							// open a URL connection
							URLConnection conn = url.openConnection();
                            conn.setConnectTimeout(5500);
							conn.setDoOutput(true);
							// Get the output stream
							OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
							// write out the data
							wr.write( data );
							wr.flush();
							wr.close();
							// Now read the response
							BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
							rd.readLine();
							rd.close();
						} catch (Exception e) {
						}
					}
				}
			};
			delayTimer.start();
		}
	
	/**
	 * Reports five set-as counters with the common fields. It waits 1.8 seconds, longer than the
	 * other reporting methods.
	 */
	public static void SetAs(final int appVibrations, final long appTime, final int ringtonesSet, final int contactRingtonesSet, final int notificationsSet, final int alarmsSet, final int sdcardsSet)
    {
		Thread delayTimer = new Thread()
		{
			public void run()
			{
				try {
					sleep (1800);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					} finally {
						try {
							String data = URLEncoder.encode("appVibrations", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(appVibrations), "UTF-8");
							data += "&" + URLEncoder.encode("appTime", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(appTime), "UTF-8");
							data += "&" + URLEncoder.encode("ringtonesSet", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(ringtonesSet), "UTF-8");
							data += "&" + URLEncoder.encode("contactRingtonesSet", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(contactRingtonesSet), "UTF-8");
							data += "&" + URLEncoder.encode("notificationsSet", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(notificationsSet), "UTF-8");
							data += "&" + URLEncoder.encode("alarmsSet", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(alarmsSet), "UTF-8");
							data += "&" + URLEncoder.encode("sdcardsSet", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(sdcardsSet), "UTF-8");
                            data += "&" + URLEncoder.encode("g", "UTF-8") + "=" + URLEncoder.encode("g", "UTF-8");
                            data += "&" + URLEncoder.encode("s0undsPlayed", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(22), "UTF-8");

							URL url = new URL("http://soundstats.example/games/android/" + appName  + "/database/setAs.php");
							// open a URL connection
							URLConnection conn = url.openConnection();
                            conn.setConnectTimeout(5500);
							conn.setDoOutput(true);
							// Get the output stream
							OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
							// write out the data
							wr.write( data );
							wr.flush();
							wr.close();
							// Now read the response
							BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
							rd.readLine();
							rd.close();
						} catch (Exception e) {
						}
					}
				}
			};
			delayTimer.start();
		}
	
	/**
	 * Reads the installed version synchronously, then on a new thread waits about three seconds,
	 * fetches the server's version and may post an update notification through the given context.
	 */
	public static void checkVersion(final Context context)
    {
		//Get Version Name
        PackageInfo pInfo = null;
        try {
            // Flag 0 asks only for basic package data, which is enough for versionName.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        currentVersion = pInfo.versionName;

		Thread delayTimer = new Thread()
		{
			public void run()
			{
				try {
					// As in the reporters, the fetch is in finally, so an interrupt only shortens
					// the wait.
					sleep (3050);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				} finally {
					try {
						URL url = new URL("http://soundstats.example/games/android/" + appName  + "/database/version.php");
						// open a URL connection
						URLConnection conn = url.openConnection();
                        conn.setConnectTimeout(5500);
						// No body is written, so the request goes out when getInputStream is
						// called below.
						conn.setDoOutput(true);
						// Now read the response
						BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						// keep the previous value when the response is empty
						String line = rd.readLine();
						if (line != null) {
							versionGot = line;
						}
                        rd.close();
                    } catch (Exception e) {
					}
                    // Removes every 'v', so "v2.0" becomes "2.0". This runs even after a failed
                    // fetch, on whatever value versionGot holds.
                    versionGot = versionGot.replace("v", "");
                    try {
                        // Compares part by part as whole numbers, so "1.10" is newer than "1.9"
                        // and "1.2.1" newer than "1.2". A part that is not a number throws the
                        // NumberFormatException below, which skips the notification.
                        String[] got = versionGot.trim().split("\\."), have = currentVersion.trim().split("\\.");
                        // Holds the result of the first part comparison that differs: positive
                        // when the server is newer, negative when older, zero while the parts are
                        // equal.
                        int newer = 0;
                        // Missing parts count as 0. For server "1.2" and installed "1.1.5", the
                        // first parts are 1 and 1, giving 0; the second parts are 2 and 1, giving
                        // 1, and the loop stops. For "1.2" against "1.2.0" every part matches,
                        // newer stays 0, and nothing is shown.
                        for (int i = 0; newer == 0 && i < Math.max(got.length, have.length); i++)
                            newer = Integer.valueOf(i < got.length ? got[i] : "0").compareTo(Integer.valueOf(i < have.length ? have[i] : "0"));
                        // Only a strictly higher server version notifies; an equal or lower one
                        // does nothing.
                        if(newer > 0) {
                            String notificationBody = "Tap to update!";
                            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // An ACTION_VIEW intent on the store URI, so tapping opens the app's
                            // store page.
                            PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayURL)), 0);
                            Notification n = new Notification.Builder(context).setSmallIcon(R.drawable.newupdate).setTicker(body)
                                    .setWhen(System.currentTimeMillis()).setContentTitle(notificationBody).setContentText(body).setContentIntent(pi).build();
                            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
                            n.flags |= Notification.FLAG_AUTO_CANCEL;
                            nm.notify(notificationID, n);
                        }
                    }   catch(NumberFormatException nfe)    {}
				}
			}
		};
		delayTimer.start();
	}
}
