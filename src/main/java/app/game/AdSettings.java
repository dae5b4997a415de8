package app.game;

/**
 * Where the mediator reads its ad unit id lists, such as the platform's remote config.
 */
public interface AdSettings {
	/**
	 * def is the fallback value for a key with none set.
	 */
	public String getString(String key, String def);
}
