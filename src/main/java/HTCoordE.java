/**
 * A point of the unit (Poincare) disk.
 */
class HTCoordE {

double x = 0;
double y = 0;

HTCoordE(double x, double y) {
	this.x = x;
	this.y = y;
	}

HTCoordE() {
	}

// screen -> disk, through the disk's screen centre and radius
void projectionStoE(int sx, int sy, HTDraw model) {
	model.project();
	x = (sx - model.cx) / (double) model.r;
	y = (sy - model.cy) / (double) model.r;
	}

// disk -> screen
HTCoordS projectionEtoS(HTDraw model) {
	return new HTCoordS(model.cx + (int) Math.round(x * model.r), model.cy + (int) Math.round(y * model.r));
	}

// strictly inside the unit circle
boolean isValid() {
	return x * x + y * y < 1;
	}

// the disk translation z -> (z + t) / (1 + conj(t) z)
HTCoordE translate(HTCoordE t) {
	double nx = x + t.x, ny = y + t.y;
	double dx = 1 + t.x * x + t.y * y, dy = t.x * y - t.y * x;
	double d = dx * dx + dy * dy;
	return new HTCoordE((nx * dx + ny * dy) / d, (ny * dx - nx * dy) / d);
	}
}
