package splash;

import java.awt.Graphics;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

/**
 * Class for creating animated splash screens. Most of the functions of this class exist to be overridden or to be called by 
 * the worker for animation. The non private fields are here for manipulation of the attributes if needed.<br><br>
 *
 * The animation is imperfect since it relies on the displaying speed of the system and on the timed waits of the worker.
 */
public class AnimatedSplash extends Splash {

	private static final long serialVersionUID = 4L;

	/**
	 * The animation thread
	 */
	protected SwingWorker<Boolean, Void> worker;


	/**
	 * All the images that will be cycled trough during the animation, and their names.
	 */
	protected TreeMap<String,ImageIcon> frames;

	/**
	 * The keys for the images that will be cycled trough during the animation.
	 * 	Necessary for fast access to the frames since the tree map is not optimized for this kind of task.
	 */
	protected Object[] keys;

	/**
	 * Pointer to the frame currently being displayed.
	 */
	protected int currentImage=0;

	/**
	 * Number of images in the frames.
	 */
	protected int nFrames=0;

	/**
	 * Time between two frames displayed
	 */
	protected int waitTime;

	/**
	 * Boolean field to know if the animation is still running and determines its behavior.
	 */
	protected boolean running=false;


	/**
	 * Construct the animated splash by looking for all the respecting files in <code>animationDirectory</code>.
	 * If frames were found, the wait time between two frames is set to 1000 divided by the number of frames,
	 * otherwise it stays at Integer.MAX_VALUE. The transparency and the shadows setting are ignored.
	 *
	 * @param backgroundAdress Adress of the background resource image (e.g. : "res/backgrounds/TheGreatBackground.png")
	 * 	(value passed to the {@link Splash#Splash(String)} constructor)
	 * @param animationDirectory Adress of the frames images folder (e.g. "/res/animation/TheGreatFrames/"). 
	 * 	Warning : the frames are displayed in the alphabetical order of their file names.
	 * @see AnimatedSplash#AnimatedSplash(String, boolean, boolean, boolean, String, int)
	 */
	public AnimatedSplash(String backgroundAdress,
			String animationDirectory) {
		// Starts with an Integer.MAX_VALUE wait so nothing is divided before the frames are
		// counted. The wait is then recomputed so one full cycle lasts about one second. For
		// example, 25 frames give 40 ms per frame.
		this(backgroundAdress, animationDirectory,Integer.MAX_VALUE);
		// Without frames the division is skipped and the wait stays at Integer.MAX_VALUE.
		if( nFrames != 0 )
			waitTime=1000/nFrames;

	}

	/**
	 * Construct the animated splash by looking for all the respecting files in <code>animationDirectory</code>.
	 * The transparency and the shadows setting are ignored.
	 *
	 * @param backgroundAdress Adress of the background resource image (e.g. : "res/backgrounds/TheGreatBackground.png")
	 * 	(value passed to the {@link Splash#Splash(String)} constructor)
	 * @param animationDirectory Adress of the frames images folder (e.g. "/res/animation/TheGreatFrames/"). 
	 * 	Warning : the frames are displayed in the alphabetical order of their file names.
	 * @param wait Time to wait between the display of two frames (in millisecond, 100 meaning displaying 10 frames per 
	 * 	second)
	 * @see AnimatedSplash#AnimatedSplash(String, boolean, boolean, boolean, String, int)
	 */
	public AnimatedSplash(String backgroundAdress,
			String animationDirectory, int wait) {
		this(backgroundAdress,false,animationDirectory,wait);
	}

	/**
	 * Construct the animated splash by looking for all the respecting files in <code>animationDirectory</code>.
	 * The transparency and the shadows setting are ignored.
	 *
	 * @param backgroundAdress Adress of the background resource image (e.g. : "res/backgrounds/TheGreatBackground.png")
	 * 	(value passed to the {@link Splash#Splash(String)} constructor)
	 * @param animationDirectory Adress of the frames images folder (e.g. "/res/animation/TheGreatFrames/"). 
	 * 	Warning : the frames are displayed in the alphabetical order of their file names.
	 * @param alwaysOnTop see {@link java.awt.Window#setAlwaysOnTop(boolean)}
	 * @param wait Time to wait between the display of two frames (in millisecond, 100 meaning displaying 10 frames per 
	 * 	second)
	 * @see AnimatedSplash#AnimatedSplash(String, boolean, boolean, boolean, String, int)
	 */
	public AnimatedSplash(String backgroundAdress, boolean alwaysOnTop,
			String animationDirectory, int wait) {
		// Transparency and shadows are both passed as false.
		this(backgroundAdress,false,alwaysOnTop,false,animationDirectory,wait);
	}


	/**
	 * Construct the animated splash by looking for all the respecting files in <code>animationDirectory</code>.
	 * The shadows setting is ignored.
	 *
	 * @param backgroundAdress Adress of the background resource image (e.g. : "res/backgrounds/TheGreatBackground.png")
	 * 	(value passed to the {@link Splash#Splash(String)} constructor)
	 * @param transparent If background transparency should be taken into account
	 * @param alwaysOnTop see {@link java.awt.Window#setAlwaysOnTop(boolean)} 
	 * @param animationDirectory Adress of the frames images folder (e.g. "/res/animation/TheGreatFrames/"). 
	 * 	Warning : the frames are displayed in the alphabetical order of their file names.
	 * @param wait Time to wait between the display of two frames (in millisecond, 100 meaning displaying 10 frames per 
	 * 	second)
	 * @see AnimatedSplash#AnimatedSplash(String, boolean, boolean, boolean, String, int)
	 */
	public AnimatedSplash(String backgroundAdress, boolean transparent, boolean alwaysOnTop,
			String animationDirectory, int wait) {
		this(backgroundAdress, transparent, alwaysOnTop, false, animationDirectory, wait);
	}

	/**
	 * Construct the animated splash by looking for all the respecting files in <code>animationDirectory</code>.
	 *
	 * @param backgroundAdress Adress of the background resource image (e.g. : "res/backgrounds/TheGreatBackground.png")
	 * 	(value passed to the {@link Splash#Splash(String)} constructor)
	 * @param transparent If background transparency should be taken into account
	 * @param alwaysOnTop see {@link java.awt.Window#setAlwaysOnTop(boolean)} 
	 * @param showShadows See {@link Splash#setShowShadows(boolean)}
	 * @param animationDirectory Adress of the frames images folder (e.g. "/res/animation/TheGreatFrames/"). 
	 * 	Warning : the frames are displayed in the alphabetical order of their file names.
	 * @param wait Time to wait between the display of two frames (in millisecond, 100 meaning displaying 10 frames per 
	 * 	second)
	 */
	public AnimatedSplash(String backgroundAdress, boolean transparent, boolean alwaysOnTop, boolean showShadows,
			String animationDirectory, int wait) {
		// The superclass loads img, whose size is used below to size the frame pane.
		super(backgroundAdress,transparent,alwaysOnTop, showShadows);
		// The map is created before the try, so it exists even if loading fails. In that case keys
		// stays null and nFrames stays 0.
		frames =new TreeMap<>();
		try {

			//Get the URI, i.e. the folder where the files are located. A missing folder gives null.
			URL url = this.getClass().getResource(animationDirectory);
			URI uri = url==null ? null : url.toURI();
			if ( uri==null )
				throw new IOException(new IOException("The URI is null"));

			DirectoryStream<Path> directoryStream;
			FileSystem fs = null;

			// A folder inside a jar cannot be listed with Paths.get. Instead, a zip file system is
			// opened over the jar that holds this class, and animationDirectory is resolved inside
			// it.
			if ( uri.getScheme().contains( "jar" ) )
			{

				//If from jar, have to get the jar...
				URL jar = this.getClass().getProtectionDomain().getCodeSource().getLocation();

				//...to create the file system...
				fs = FileSystems.newFileSystem(Paths.get(jar.toURI()), (ClassLoader) null); 

				//...from which you can get the directory stream
				directoryStream=Files.newDirectoryStream(fs.getPath(animationDirectory) );
			}
			else
			{
				//You already have the directory stream
				Path path = Paths.get(uri);
				directoryStream = Files.newDirectoryStream(path);


			}


			// The directory stream returns entries in no set order. The TreeMap sorts them by
			// name, case-sensitively, so "B.png" comes before "a.png".
			for (Path p: directoryStream){

				String name = p.getFileName().toString();
				// Hidden dot-files and names with unsupported extensions are skipped. A duplicate
				// name keeps the first image.
				if(!name.startsWith(".") && isFileValid(name) &&! frames.containsKey(name)){
					// Each frame is loaded through the class resource path, not through p, so the
					// same lookup works for both jar and folder. A trailing "/" on the folder is
					// dropped first, since a jar holds no entry with "//" in its name.
					frames.put(name, new ImageIcon(this.getClass().getResource(animationDirectory.replaceAll("/$", "")+"/"+name)));
				}
			}
			// The frames are already loaded through the class resource path, so the listing and
			// the jar's file system are closed to release their file handles.
			directoryStream.close();
			if ( fs!=null )
				fs.close();
			// This is a sorted snapshot of the names, so the worker can fetch a frame by index.
			keys = frames.keySet().toArray();
			nFrames=frames.size();


		} catch (URISyntaxException|IOException e) {
			// On failure the error is only printed. The splash is still built, and shows the
			// background with no frames.
			e.printStackTrace();
		}	

		// This pane sits over the background drawn by the content pane. Each frame is drawn at
		// 0,0.
		JPanel pane = new JPanel(){

			private static final long serialVersionUID = 0L;


			@Override
			public void paintComponent(Graphics g){

				// This guard keeps painting from touching keys when no frame was loaded.
				if(nFrames>0)
					frames.get( keys[ currentImage ] ).paintIcon(this,g,0, 0);
			}
		};

		// With a null layout, the location and size set below are used as given.
		getContentPane().setLayout(null);
		getContentPane().add(pane);
		pane.setLocation(0,0);
		pane.setSize( img.getIconWidth() , img.getIconHeight() );
		// A non-opaque pane lets the background show through transparent areas of a frame.
		pane.setOpaque(false);
		makeWorker();
		// This is set after makeWorker. The worker reads waitTime only while it runs, so the new
		// value applies from the first wait.
		waitTime=wait;
	}

	/**
	 * Create the animation worker. If the structure of this worker is modified there is no guarantee that the methods 
	 * exterior to this class will work anymore since they do not access the content of the worker. These methods will
	 * then have to be rewritten. A worker can only be executed once, so a new one is made by {@link #play()} and
	 * {@link #setVisible(boolean)}.
	 */
	protected void makeWorker(){

		// The loop repaints, waits waitTime ms, and then moves to the next frame. It checks
		// running once per frame, so a stop request takes effect within one wait.
		worker = new SwingWorker<Boolean, Void>(){

			@Override
			protected Boolean doInBackground() throws Exception {

				// With no frames there is nothing to cycle, so the worker returns at once instead of
				// waiting Integer.MAX_VALUE ms, which pause() would have to wait for.
				while(running && nFrames>0)
				{	
					repaint();
					// wait() is called on this SwingWorker and needs its monitor. The monitor is
					// taken here through the worker field.
					synchronized(worker)
					{
						wait(waitTime);
					}
					// The index wraps to the first frame. With 3 frames it goes 0, 1, 2, 0.
					// It is written once, so painting never reads it at nFrames.
					currentImage = currentImage+1>=nFrames ? 0 : currentImage+1;
				}
				// Returning is what releases the get() call in pause().
				return true;
			}


		};
		// running is set when the worker is created, so the loop runs as soon as the worker
		// executes.
		running=true;
	}

	/**
	 * Sets the time to wait between the display of two frames.
	 * @param wait Time to wait between the display of two frames (in millisecond, 100 meaning displaying 10 frames per second)
	 */
	protected void setWaitTime( int wait){
		// The new value is used from the next wait onwards.
		waitTime=wait;
	}

	/**
	 * Calls the {@link #pause()} method and sets the current image to the first frame.
	 */
	protected void stop(){
		// The worker is stopped first so it cannot advance currentImage after the reset.
		pause();
		currentImage=0;
	}

	/**
	 * Calls {@link #makeWorker()} and executes the new worker.
	 */
	protected void play(){
		// A SwingWorker runs only once, so each play needs a new one.
		makeWorker();
		worker.execute();
	}


	/**
	 * Pause the animation of the frames and wait for the worker to finish with the current frame.
	 */

	protected void pause(){
		// Clearing running ends the loop after the current wait. get() then blocks the caller
		// until the worker returns, which can take up to one waitTime.
		running=false;
		try {
			// A worker that has not started (none is executed before the splash is shown) would
			// keep get() waiting forever. Run here with running cleared, it returns at once. One
			// that is already running or done is left as it is.
			worker.run();
			worker.get();
		} catch ( InterruptedException | ExecutionException e) {
			e.printStackTrace();
		}
		finally{
			// running is restored even if get() failed.
			running=true;
		}

	}


	/**
	 * Tests if the File having the string <code>str</code> as a name should be added to the {@link #frames} image.
	 * Default is ".gif", ".png" and ".jpeg" but could be anything that is supported by the constructor of 
	 * {@link ImageIcon}. 
	 * <b>Warning</b> : the frames are displayed in the alphabetical order of their file names.
	 * @param str Name of the file
	 * @return true if the name has for extension ".gif", ".png" or ".jpeg"
	 */
	protected boolean isFileValid(String str){
		// The check is case-sensitive, so ".PNG" and ".jpg" are rejected.
		if(!str.endsWith(".gif") && !str.endsWith(".png") && !str.endsWith(".jpeg"))
			return false;
		return true;
	}

	/**
	 * Overrides the {@link java.awt.Window#setVisible(boolean)} function to control the worker execution. When
	 * <code>b</code> is true a new worker is made and executed once the splash is displayed.
	 */
	@Override
	public void setVisible(boolean b){
		if (b){
			makeWorker();
			// The window is shown before the worker starts, so its first repaint has something to
			// draw on.
			super.setVisible(true);
			worker.execute();
		}
		else{
			// Hiding the window leaves the worker running. pause() or stop() is what ends it.
			super.setVisible(false);
		}
	}

}
