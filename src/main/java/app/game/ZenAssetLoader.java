/*
 * libGDX texture loader for image files that may begin with the three ASCII bytes "zen". loadAsync
 * strips that marker, decodes the rest into a Pixmap and prepares texture data. loadSync then
 * creates or reloads the Texture from that data and applies filter and wrap settings. Both phases
 * share one LoadState field, so each loadSync consumes what the preceding loadAsync on this loader
 * stored.
 */
package app.game;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.Array;

public class ZenAssetLoader extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {

	public static String prefix = "zen";
	/**
	 * These letters encode to 3 bytes, so every offset below is 3.
	 */
	public static byte[] prefixBytes = "zen".getBytes();

	public LoadState state = new LoadState();

	public ZenAssetLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	/** Returns the file's bytes without the leading "zen" marker, if it is there. */
	public static byte[] stripPrefix(FileHandle file) {
		byte[] bytes = file.readBytes();
		// Reads the first 3 bytes unconditionally, so a file shorter than 3 bytes throws
		// ArrayIndexOutOfBoundsException.
		byte[] first3 = new byte[prefixBytes.length];
		for(int i = 0; i < first3.length; i++) {
			first3[i] = bytes[i];
		}
		String header = new String(first3);
		if(!header.equals(prefix)) return bytes;
		// For example, a 10-byte file starting with "zen" yields a 7-byte array holding bytes 3
		// through 9.
		byte[] bytes2 = new byte[bytes.length - prefixBytes.length];
		for(int i = prefixBytes.length; i < bytes.length; i++) {
			bytes2[i - prefixBytes.length] = bytes[i];
		}
		return bytes2;
	}
	/** Holds the intermediate state of an asset, passed from {@link #loadAsync} to {@link #loadSync}. */
	public static class LoadState {
		public String fileName;
		public TextureData data;
		public Texture asset;
	}

	/** {@inheritDoc} */
	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
		state.fileName = fileName;

		// When the parameter already carries TextureData, the file is not read; that data and any
		// target texture in the parameter are used as they are.
		if (parameter != null && parameter.textureData != null) {
			state.data = parameter.textureData;
			state.asset = parameter.texture;

		} else {
			byte[] data = stripPrefix(file);
			Pixmap pixmap = new Pixmap(data,0,data.length);
			state.asset = null;
			Pixmap.Format format = parameter != null ? parameter.format : null;
			// A target texture given in the parameter is reloaded later instead of a new one being
			// created.
			if (parameter != null) state.asset = parameter.texture;

			// The pixmap already decoded from the stripped bytes is passed in, with mipmaps
			// enabled, so the marker never reaches the texture data.
			state.data = new FileTextureData(file, pixmap, format, true);
		}

		// Preparing here keeps the decoding work in the asynchronous phase; data that is already
		// prepared is left as it is.
		if (!state.data.isPrepared()) {
			state.data.prepare();
		}
	}

	/** {@inheritDoc} */
	@Override
	public Texture loadSync (AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
		if (state == null) return null;

		Texture texture = state.asset;
		// An existing texture is reloaded in place with the prepared data; otherwise a new Texture
		// is built from it.
		if (texture != null) {
			texture.load(state.data);
		} else
			texture = new Texture(state.data);

		// Without a parameter, the texture keeps its default filter and wrap.
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.wrapU, parameter.wrapV);
		}

		return texture;
	}
	/** {@inheritDoc} */
	@Override public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
		// Returning null tells the AssetManager that a texture has no dependent assets.
		return null;
	}
}
