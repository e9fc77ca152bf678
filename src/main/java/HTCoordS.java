/**
 * A point of the screen, in pixels.
 */
class HTCoordS {

int x = 0;
int y = 0;

HTCoordS(int x, int y) {
	this.x = x;
	this.y = y;
	}

HTCoordS() {
	}
}
