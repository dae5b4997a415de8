package app.game;

import h.a.a.q.f.b_2;
import h.a.a.q.f.e_2;

public class ZenAssetLoader extends b_2<h.a.a.u.m_2, h.a.a.q.f.p.b_2> {

	public static String prefix = "zen";
	public static byte[] prefixBytes = "zen".getBytes();

	/**
	 * A single LoadState is shared by every load through this loader, so overlapping loads would
	 * overwrite each other's fileName, data and asset.
	 */
	public LoadState state = new LoadState();

	public ZenAssetLoader(e_2 resolver) {
		super(resolver);
	}

	/** Returns the file's bytes without the leading "zen" marker, if it is there. */
	public static byte[] stripPrefix(h.a.a.t.a_2 file) {
		// Reads the whole file into memory; a file shorter than the three-byte marker makes the
		// header copy below index past the end of the array.
		byte[] bytes = file.q();
		byte[] first3 = new byte[prefixBytes.length];
		for(int i = 0; i < first3.length; i++) {
			first3[i] = bytes[i];
		}
		// The header is decoded with the platform default charset, matching how prefixBytes was
		// encoded.
		String header = new String(first3);
		if(!header.equals(prefix)) return bytes;
		// For a file holding only "zen" this yields an empty array.
		byte[] bytes2 = new byte[bytes.length - prefixBytes.length];
		for(int i = prefixBytes.length; i < bytes.length; i++) {
			bytes2[i - prefixBytes.length] = bytes[i];
		}
		return bytes2;
	}
	/** Holds the intermediate state of an asset, passed from {@link #loadAsync} to {@link #loadSync}. */
	public static class LoadState {
		public String fileName;
		public h.a.a.u.p data;
		public h.a.a.u.m_2 asset;
	}

	/** {@inheritDoc} */
	@Override
	public void loadAsync (h.a.a.q.e_2 manager, String fileName, h.a.a.t.a_2 file, h.a.a.q.f.p.b_2 parameter) {
		state.fileName = fileName;

		// Data already supplied in the parameter skips reading and stripping the file entirely.
		if (parameter != null && parameter.d != null) {
			state.data = parameter.d;
			state.asset = parameter.c;

		} else {
			byte[] data = stripPrefix(file);
			h.a.a.u.k_2 losFile = new h.a.a.u.k_2(data,0,data.length);
			state.asset = null;
			h.a.a.u.k_2.c_2 format = parameter != null ? parameter.a : null;
			if (parameter != null) state.asset = parameter.c;

			state.data = new h.a.a.u.u.b_2(file, losFile, format, true);
		}

		// Data that is not prepared yet is prepared here, on the async side, so loadSync only has
		// to build or update the asset.
		if (!state.data.c()) {
			state.data.b();
		}
	}

	/** {@inheritDoc} */
	@Override
	public h.a.a.u.m_2 loadSync (h.a.a.q.e_2 manager, String fileName, h.a.a.t.a_2 file, h.a.a.q.f.p.b_2 parameter) {
		if (state == null) return null;

		h.a.a.u.m_2 sound = state.asset;
		// An existing asset from the parameter is reloaded in place rather than replaced by a new
		// object.
		if (sound != null) {
			sound.m0(state.data);
		} else
			sound = new h.a.a.u.m_2(state.data);

		// The parameter's two value pairs are applied after construction, so they apply to both
		// new and reused assets.
		if (parameter != null) {
			sound.J(parameter.e, parameter.f);
			sound.Y(parameter.g, parameter.h_4);
		}

		return sound;
	}
	/** {@inheritDoc} */
	@Override public h.a.a.z.a_2<h.a.a.q.a_2> getDependencies (String fileName, h.a.a.t.a_2 file, h.a.a.q.f.p.b_2 parameter) {
		// No dependencies: null tells the asset manager there is nothing to load first.
		return null;
	}
}
