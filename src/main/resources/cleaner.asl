// A cleaner picks a room, goes there, looks, goes to each trash it then believes
// (the environment picks a trash when an agent steps on it), goes to the room's
// checklist, names it, prints a line and starts again.

!clean.

+!clean
   <- galvito.randomInt(8, N);
      R = N + 1;
      galvito.goTo(0, room(R));
      galvito.epistemicAction(R);
      !pick(R);
      galvito.goTo(0, checklist(R));
      galvito.getCh(R, Ch);
      .my_name(Me);
      galvito.toString(Me, " checked ", Ch, Line);
      .print(Line);
      !clean.

+!pick(R) : trash(R, X, Y)
   <- galvito.goTo(X, Y);
      -trash(R, X, Y);
      !pick(R).

+!pick(R) <- true.

// the world may not be built yet: try again
-!clean <- .wait(1000); !clean.
