/*
 * Game entry class for the GDX framework. It stores itself in the static instance and builds the
 * asset package list, which is also written to a JSON file. After loading finishes, it sets the
 * game data, installs the platform's texture loader and loads the "first" package, creating a
 * GameController.
 */
package app.game;

import Extend.Spine.Assets2;

import GameGDX.AssetLoading.GameData;
import GameGDX.Assets;
import GameGDX.GDX;
import GameGDX.GDXGame;
import GameGDX.Json;
import GameGDX.Scene;

import app.economy.GameController;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import tracking.AnalyticsTracker;

public class GameApp extends GDXGame {

	public static GameApp instance;

	public GameApp() {
		instance = this;
	}

	@Override
	public void DoneLoading() {
		assets.SetData(GetGameData(false));

		// The texture loader is swapped in before LoadPackages starts, so textures in the loaded
		// packages are read through it.
		AnalyticsTracker.platform.registerTextureLoader();
		Assets.LoadPackages(() -> new GameController(),"first");
	}

	@Override
	public GameData LoadPackages(String file) {
		GameData data = new GameData();

		data.LoadPackage("first","first/");
		data.LoadPackage("default","default/");

		data.LoadPackage("objects","objects/");
		data.LoadPackage("objects1","objects1/");
		data.LoadPackage("objects2","objects2/");
		data.LoadPackage("objects3","objects3/");
		data.LoadPackage("objects4","objects4/");
		data.LoadPackage("objects5","objects5/");

		int level_max = 75;

		// Registers level1 through level75, each mapped to a folder of the same name plus "/"; for
		// example, i = 3 gives "level3" with "level3/".
		for(int i = 1; i <= level_max; i++)
			data.LoadPackage("level"+i,"level"+i+"/");

		// The package list is written to file as JSON before it is returned.
		GDX.WriteToFile(file, Json.ToJsonData(data));

		return data;
	}

	@Override
	public Assets NewAssets() { return new Assets2(); }
	/**
	 * Width 720*16/9 is 1280 in integer math, giving a 1280 by 720 scene with a 16:9 shape.
	 */
	@Override
	public Scene NewScene() { return new Scene(720*16/9,720,new PolygonSpriteBatch()); }
}
