/*
 * Keeps a nine-spot map screen in which each spot is a HouseSprite whose frame records its state:
 * frame 1 on the current spot, frame 2 on spots that can be entered, and frame 3 set on all of
 * them by reset. reset puts the board back at spot 8, and highlightMoves marks the spots reachable
 * from the current one. handleKey then moves along those marks, or on select configures the
 * background and the shared EnemyUnit for the current spot and switches GameCanvas2 to its result
 * state. render draws the map image with the spots over it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Board {
    Image mapImage;
    /**
     * One sprite per spot, indexed the same way as position; reset rebuilds all nine.
     */
    HouseSprite[] tiles;
    /**
     * Index of the current spot, 0 to 8; this initial 8 is overwritten with the same value when
     * the constructor calls reset.
     */
    int position = 8;
    /**
     * Static, so it takes GameCanvas.instance once, when Board is first initialized.
     */
    static GameCanvas loader = GameCanvas.instance;
    /**
     * Also a one-time static capture: if EnemyUnit.instance is later replaced, Board keeps
     * configuring the object it took here.
     */
    static EnemyUnit enemy = EnemyUnit.instance;
    /**
     * Receives the background image and the heal calls when a spot is entered.
     */
    GameCanvas2 game;

    /**
     * Order matters: the map is loaded, the array is created, and only then can reset fill it; the
     * board starts with spot 8 current.
     */
    public Board(GameCanvas2 game) {
        this.game = game;
        loadMap();
        tiles = new HouseSprite[9];
        reset();
    }

    /**
     * Replaces all nine sprites with new ones at frame 3, then gives spot 8 frame 1 and makes it
     * current. No spot has frame 2 afterwards, so arrow keys change nothing until highlightMoves
     * runs.
     */
    public void reset() {
        for (short col = 0; col < 9; ++col) {
            tiles[col] = new HouseSprite();
            tiles[col].setFrame(3);
        }
        tiles[8].setFrame(1);
        position = 8;
    }

    public void loadMap() {
        // Loads the "map" resource through GameCanvas.loadImage; render draws it at the top-left
        // corner.
        mapImage = GameCanvas.loadImage("map");
    }

    /**
     * The map is drawn first so the spots drawn after it land on top of it.
     */
    public void render(Graphics g) {
        g.drawImage(mapImage, 0, 0, Graphics.TOP|Graphics.LEFT);

        for (int col = 0; col < 9; ++col) {
            // Each sprite is passed its own index col, so the nine sprites share one drawing
            // routine.
            tiles[col].drawHouse(g, col);
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Sets frame 2 on a fixed list of neighbours of the current spot: from spot 8 only tile 6,
     * from spot 3 tiles 0, 7 and 1. It only adds marks and never clears frames set earlier. Spot 0
     * has no case, so nothing is marked from there.
     */
    public void highlightMoves() {
        switch (position) {
            case 1:
                tiles[3].setFrame(2);
                break;
            case 2:
                tiles[1].setFrame(2);
                tiles[4].setFrame(2);
                break;
            case 3:
                tiles[0].setFrame(2);
                tiles[7].setFrame(2);
                tiles[1].setFrame(2);
                break;
            case 4:
                tiles[7].setFrame(2);
                break;
            case 5:
                tiles[7].setFrame(2);
                tiles[4].setFrame(2);
                break;
            case 6:
                tiles[2].setFrame(2);
                tiles[5].setFrame(2);
                break;
            case 7:
                tiles[3].setFrame(2);
                break;
            case 8:
                tiles[6].setFrame(2);
                break;
        }
    }

    /**
     * Each arrow key has its own table mapping the current spot to one target, and a move happens
     * only when that target shows frame 2. The target then becomes frame 1 and the spot left
     * becomes frame 2, so the way back stays open. Example after reset and highlightMoves:
     * position 8 with tile 6 at frame 2; UP or LEFT sets tiles[6] to 1, tiles[8] to 2 and position
     * to 6, and RIGHT or DOWN from 6 then returns to 8.
     */
    public void handleKey(int keyCode) {
        switch(keyCode) {
            case GameCanvas.KEY_LEFT:
                // A target that is not at frame 2 leaves everything unchanged. LEFT has no case
                // for spots 0 and 7.
                switch (position) {
                    case 1:
                        if (tiles[3].getFrame() == 2) {
                            tiles[3].setFrame(1);
                            tiles[1].setFrame(2);
                            position = 3;
                        }
                        break;
                    case 2:
                        if (tiles[4].getFrame() == 2) {
                            tiles[4].setFrame(1);
                            tiles[2].setFrame(2);
                            position = 4;
                        }
                        break;
                    case 3:
                        if (tiles[0].getFrame() == 2) {
                            tiles[0].setFrame(1);
                            tiles[3].setFrame(2);
                            position = 0;
                        }
                        break;
                    case 4:
                        if (tiles[7].getFrame() == 2) {
                            tiles[7].setFrame(1);
                            tiles[4].setFrame(2);
                            position = 7;
                        }
                        break;
                    case 5:
                        if (tiles[7].getFrame() == 2) {
                            tiles[7].setFrame(1);
                            tiles[5].setFrame(2);
                            position = 7;
                        }
                        break;
                    case 6:
                        if (tiles[5].getFrame() == 2) {
                            tiles[5].setFrame(1);
                            tiles[6].setFrame(2);
                            position = 5;
                        }
                        break;
                    case 8:
                        if (tiles[6].getFrame() == 2) {
                            tiles[6].setFrame(1);
                            tiles[8].setFrame(2);
                            position = 6;
                        }
                        break;
                }
                break;
            case GameCanvas.KEY_RIGHT:
                // RIGHT has no case for spots 2 and 8.
                switch (position) {
                    case 0:
                        if (tiles[3].getFrame() == 2) {
                            tiles[3].setFrame(1);
                            tiles[0].setFrame(2);
                            position = 3;
                        }
                        break;
                    case 1:
                        if (tiles[2].getFrame() == 2) {
                            tiles[2].setFrame(1);
                            tiles[1].setFrame(2);
                            position = 2;
                        }
                        break;
                    case 3:
                        if (tiles[1].getFrame() == 2) {
                            tiles[1].setFrame(1);
                            tiles[3].setFrame(2);
                            position = 1;
                        }
                        break;
                    case 4:
                        if (tiles[2].getFrame() == 2) {
                            tiles[2].setFrame(1);
                            tiles[4].setFrame(2);
                            position = 2;
                        }
                        break;
                    case 5:
                        if (tiles[6].getFrame() == 2) {
                            tiles[6].setFrame(1);
                            tiles[5].setFrame(2);
                            position = 6;
                        }
                        break;
                    case 6:
                        if (tiles[8].getFrame() == 2) {
                            tiles[8].setFrame(1);
                            tiles[6].setFrame(2);
                            position = 8;
                        }
                        break;
                    case 7:
                        if (tiles[5].getFrame() == 2) {
                            tiles[5].setFrame(1);
                            tiles[7].setFrame(2);
                            position = 5;
                        }
                        break;
                }
                break;
            case GameCanvas.KEY_DOWN:
                // DOWN has no case for spots 7 and 8.
                switch (position) {
                    case 0:
                        if (tiles[3].getFrame() == 2) {
                            tiles[3].setFrame(1);
                            tiles[0].setFrame(2);
                            position = 3;
                        }
                        break;
                    case 1:
                        if (tiles[3].getFrame() == 2) {
                            tiles[3].setFrame(1);
                            tiles[1].setFrame(2);
                            position = 3;
                        }
                        break;
                    case 2:
                        if (tiles[6].getFrame() == 2) {
                            tiles[6].setFrame(1);
                            tiles[2].setFrame(2);
                            position = 6;
                        }
                        break;
                    case 3:
                        if (tiles[7].getFrame() == 2) {
                            tiles[7].setFrame(1);
                            tiles[3].setFrame(2);
                            position = 7;
                        }
                        break;
                    case 4:
                        if (tiles[5].getFrame() == 2) {
                            tiles[5].setFrame(1);
                            tiles[4].setFrame(2);
                            position = 5;
                        }
                        break;
                    case 5:
                        if (tiles[6].getFrame() == 2) {
                            tiles[6].setFrame(1);
                            tiles[5].setFrame(2);
                            position = 6;
                        }
                        break;
                    case 6:
                        if (tiles[8].getFrame() == 2) {
                            tiles[8].setFrame(1);
                            tiles[6].setFrame(2);
                            position = 8;
                        }
                        break;
                }
                break;
            case GameCanvas.KEY_UP:
                // UP has no case for spots 0 and 1.
                switch (position) {
                    case 2:
                        if (tiles[1].getFrame() == 2) {
                            tiles[1].setFrame(1);
                            tiles[2].setFrame(2);
                            position = 1;
                        }
                        break;
                    case 3:
                        if (tiles[0].getFrame() == 2) {
                            tiles[0].setFrame(1);
                            tiles[3].setFrame(2);
                            position = 0;
                        }
                        break;
                    case 4:
                        if (tiles[2].getFrame() == 2) {
                            tiles[2].setFrame(1);
                            tiles[4].setFrame(2);
                            position = 2;
                        }
                        break;
                    case 5:
                        if (tiles[4].getFrame() == 2) {
                            tiles[4].setFrame(1);
                            tiles[5].setFrame(2);
                            position = 4;
                        }
                        break;
                    case 6:
                        if (tiles[2].getFrame() == 2) {
                            tiles[2].setFrame(1);
                            tiles[6].setFrame(2);
                            position = 2;
                        }
                        break;
                    case 7:
                        if (tiles[3].getFrame() == 2) {
                            tiles[3].setFrame(1);
                            tiles[7].setFrame(2);
                            position = 3;
                        }
                        break;
                    case 8:
                        if (tiles[6].getFrame() == 2) {
                            tiles[6].setFrame(1);
                            tiles[8].setFrame(2);
                            position = 6;
                        }
                        break;
                }
                break;
            // Key 5 and the left soft key both enter the current spot.
            case GameCanvas.KEY_NUM5:
            case GameCanvas.KEY_SOFT_LEFT:

                // Each spot chooses a background resource, an enemy type and three init values.
                // For example, spot 8 loads "bg0" and calls init(15, 0, 2), while spot 0 loads
                // "bg4" and calls init(55, 45, 6). A position outside 0 to 8 matches no case and
                // keeps the previous background and enemy settings.
                switch (position) {
                    case 0:
                        game.background = GameCanvas.loadImage("bg4");
                        // setType is called before init in every case, so init always sees the
                        // type chosen for this spot.
                        enemy.setType((byte) 3);
                        enemy.init(55, 45, 6);
                        break;
                    case 1:
                        game.background = GameCanvas.loadImage("bg7");
                        enemy.setType((byte) 4);
                        enemy.init(15, 10, 3);
                        break;
                    case 2:
                        game.background = GameCanvas.loadImage("bg6");
                        enemy.setType((byte) 2);
                        enemy.init(15, 15, 4);
                        break;
                    case 3:
                        game.background = GameCanvas.loadImage("bg8");
                        enemy.setType((byte) 4);
                        enemy.init(15, 10, 3);
                        break;
                    case 4:
                        game.background = GameCanvas.loadImage("bg2");
                        enemy.setType((byte) 5);
                        enemy.init(20, 5, 3);
                        break;
                    case 5:
                        game.background = GameCanvas.loadImage("bg1");
                        enemy.setType((byte) 1);
                        enemy.init(20, 10, 4);
                        break;
                    case 6:
                        game.background = GameCanvas.loadImage("bg3");
                        enemy.setType((byte) 4);
                        enemy.init(10, 5, 2);
                        break;
                    case 7:
                        game.background = GameCanvas.loadImage("bg5");
                        enemy.setType((byte) 5);
                        enemy.init(20, 5, 3);
                        break;
                    case 8:
                        game.background = GameCanvas.loadImage("bg0");
                        enemy.setType((byte) 5);
                        enemy.init(15, 0, 2);
                        break;
                }
                // Runs after every case, even with no match, so both sides start each entry with
                // healEnemy(100) and healPlayer(100) whichever spot was chosen.
                game.healEnemy(100);
                game.healPlayer(100);
                // The state is a static field of GameCanvas2, so this change affects the shared
                // screen state rather than the game instance held in this board.
                GameCanvas2.state = GameCanvas2.STATE_RESULT;
                break;

        }
    }
}
