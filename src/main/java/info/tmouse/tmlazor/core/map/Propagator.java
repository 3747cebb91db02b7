package info.tmouse.tmlazor.core.map;

import info.tmouse.tmlazor.core.element.Tile;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.ArrayList;

/**
 * Propagator moves logical laser beams across a map.
 * It fires them upon Tiles, creating sub beams.
 * <p/>
 * The Propagator is given the initial beams and a
 * reference to the map. It uses an internal queue
 * to manage the beam objects for processing.
 * <p/>
 * Beams are fired on the Tile objects of the map
 * itself, therefore they retain the effects
 * of propagation.
 */
public final class Propagator {

  private Grid board = null;
  private ArrayList queue = null;
  private ArrayList initial = null;
  private int cursor = 0;

  public Propagator(Grid board, ArrayList initial) {
    this.board = board;
    this.initial = initial;
  }

  /**
   * Adds the beam unless an equal beam is already queued anywhere, including processed ones. Beams
   * are equal by colour, direction, propagation flag and tile id. This dedup is what stops
   * reflecting loops from running forever.
   */
  private void enqueue(Beam beam) {
    boolean skip = false;
    if (beam != null) {
      for (Object o : queue) {
        Beam test = (Beam) o;
        if (test.getColor() == beam.getColor()) {
          if (test.direction == beam.direction) {
            if (test.propagates == beam.propagates) {
              if (test.tile.getId().compareTo(beam.tile.getId()) == 0) {
                skip = true;
                break;
              }
            }
          }
        }
      }
    } else {
      Log2.logWarn();
      skip = true;
    }
    if (!skip) {
      queue.add(beam);
    }
  }

  private void enqueueAll(ArrayList<Beam> list) {
    for (Beam b : list) {
      this.enqueue(b);
    }
  }

  /**
   * Processes the next beam in the queue,
   * unless it has already been processed,
   * then it will skip and process the next.
   *
   * @return false if no more need process, else true
   */
  private boolean processNext() {
    // The cursor only moves forward, so beams appended behind it are picked up in later calls. The
    // queue is never shrunk.
    boolean moreToDo = false;
    Beam b = null;

    // Find the next beam to process, skipping already done
    for (int i = cursor; i < queue.size(); ++i) {
      b = (Beam) queue.get(i);
      ++cursor;
      if (!b.isProcessed()) {
        break;
      }
      b = null;
    }

    if (b != null) {
      moreToDo = true;
      ArrayList<Beam> beams = new ArrayList<Beam>();
      if (b.propagates) {
        // A tile whose fire returns null makes addAll throw, and that is treated as producing no
        // beams.
        try {
          beams.addAll(b.tile.fire(b));
        } catch (NullPointerException ex) {
          // Do nothing in this case.
        }
        if (beams.size() > 0) {
          this.enqueueAll(beams);
        }
      } else {
        // Else, the beam does not propagate
        Beam spawn = null;

        if (b == null) {
          Log2.logError();
        } else {

          int row = b.tile.position.row;
          int col = b.tile.position.col;

          // Steps one cell toward the beam's direction, where row grows southward and col grows
          // eastward. Example: SE from (2,3) lands on (3,4).
          switch (b.direction) {
            case N:
              row--;
              break;
            case NE:
              row--;
              col++;
              break;
            case E:
              col++;
              break;
            case SE:
              row++;
              col++;
              break;
            case S:
              row++;
              break;
            case SW:
              row++;
              col--;
              break;
            case W:
              col--;
              break;
            case NW:
              row--;
              col--;
              break;
          }
          // A beam stepping off the edge of the board spawns nothing and simply ends.
          if (row >= 0 && col >= 0) {
            if (row < this.board.getRows() && col < this.board.getCols()) {
              Tile t = this.board.getTile(row, col);
              // The neighbour receives the light coming from the opposite side, so a beam heading
              // E arrives at the tile from its W face.
              spawn = t.traceLightAndReflect(b.getColor(),
                  b.direction.opposite());
            }
          }
        }

        if (spawn != null) {
          this.enqueue(spawn);
        }
      }
      // The beam is marked only after its spawns are queued, so the dedup already sees it while
      // its children are added.
      b.markProcessed();
    }

    return moreToDo;
  }

  /**
   * Restarts from the initial beams each call. Tiles are expected to have been reset beforehand,
   * because fire mutates them.
   */
  public final void propagate() {
    queue = new ArrayList();
    queue.addAll(initial);
    cursor = 0;
    while (processNext()) {
      // Keep going!
    }
    Log2.logDebug();
  }

}
